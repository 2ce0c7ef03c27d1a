package response;

/** The server's plain answer: a code (100 = done) and a message. */
public class ApiResponse {
    public int code;
    public String msg;

    public boolean isSuccess() {
        return code == 100;
    }
}
