// Stand-in for the bundled map-search SDK's exception (renamed); one class with errors.SearchException.
package services;

import errors.ErrorMessenger;
import errors.SearchException;

public class AmapException extends SearchException {
    public AmapException(int type, String message, String detail) {
        super(type, ErrorMessenger.codeOf(message), message, detail);
    }

    public AmapException(int type, int code, String message, String detail) {
        super(type, code, message, detail);
    }
}
