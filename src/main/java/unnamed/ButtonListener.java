/*
 * Callback that a button invokes with its action code when a pointer press lands on it.
 */
package unnamed;

public interface ButtonListener {
	void onAction(int actionCode);
}
