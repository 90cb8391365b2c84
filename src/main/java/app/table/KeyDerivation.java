package app.table;

/**
 * Stand-in for the key derivation behind the seed keys: it mixes its arguments into a long and
 * decodes nothing. The keys it gives are only XORed into locals that nothing reads.
 */
public final class KeyDerivation {
	private final long state;

	private KeyDerivation(final long state) {
		this.state = state;
	}

	public static KeyDerivation join(final long a, final long b, final Object context) {
		// context does not enter the state. Example: join(1, 2, x) gives the state 33.
		return new KeyDerivation(a * 31 + b);
	}

	public long advance(final long step) {
		// Long arithmetic wraps on overflow. The same state and step always give the same result.
		return Long.rotateLeft(state ^ step, 17) * 0x9E3779B97F4A7C15L;
	}
}
