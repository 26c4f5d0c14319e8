/*
 * Groups the category, numeric code and message that describe one error.
 */
package AlriFen;

class ErrorInfo {
    final ErrorCategory category;
    final int code;
    final String message;

    ErrorInfo(ErrorCategory category, int code, String message) {
        this.category = category;
        this.code = code;
        this.message = message;
    }
}
