// Stand-in for the Dropbox SDK's ApiErrorResponse (library code): the decoded route error and the message for the user.
package oauth;

public class ErrorWrapper {
    public final Object errorValue;
    public final ResponseMeta userMessage;

    public ErrorWrapper(Object errorValue, ResponseMeta userMessage) {
        this.errorValue = errorValue;
        this.userMessage = userMessage;
    }
}
