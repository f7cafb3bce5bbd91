// Stand-in for xCrash's crash callback (shrunk name y.f; xCrash is native): told where the tombstone was written and when.
package y;

public interface f {
    /**
     * @param logPath   the tombstone file, or null when it could not be written
     * @param crashTime the crash time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
     */
    void a(String logPath, String crashTime);
}
