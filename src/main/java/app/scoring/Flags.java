package app.scoring;

/**
 * A static switch of the scoring that stays off.
 */
final class Flags {

    /**
     * Static and package-private: one value shared by the whole scoring package.
     */
    static int active;

    private Flags() {
    }
}
