// Stand-in for the transfer engine's TransferEntry type.
package AlriFen;

public class TransferEntry {
}
