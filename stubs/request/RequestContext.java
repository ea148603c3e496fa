// Stand-in for the payment SDK's per-call business context.
package request;

public class RequestContext {
}
