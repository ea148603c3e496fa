// Stand-in for the payment SDK's log context.
package app.tracing;

public class LogContext {
}
