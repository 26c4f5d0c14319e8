/*
 * A callback that receives an editable flag and a name together.
 */
package AlriFen;

interface EditListener {
	void update(boolean editable, String name);
}
