// Stand-in for the Flutter method channel's reply under another name (renamed): complete answers
// the call with a success value.
package results;

public interface ActionResult extends app.reply.ActionResult {
    default void complete(Object value) {
        success(value);
    }
}
