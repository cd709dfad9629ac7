/*
 * Error flag and message that every response subclass inherits from the reply.
 */
package my.gov.qualavel.trade2media.client.common;

public abstract class BaseResponse {
    protected boolean error;
    protected String message;
}
