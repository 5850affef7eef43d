package unnamed;

public class ParseException extends Exception {
    // kind 1: login refused with the server's code, 2: server unreachable, 3: request failed
    public ParseException(int code, int line, byte kind) {
        super(kind == 1 ? "Login refused: wrong UIN or password (" + code + ")"
            : kind == 2 ? "Server unreachable"
            : kind == 3 ? "The server gave no result"
            : code >= 154 && code <= 158 ? new String[]{"Not found on the server", "Already in the list",
                "Invalid item", "List limit reached", "Authorization required"}[code - 154]
            : "Error " + code + (line > 0 ? " at " + line : ""));
    }
}
