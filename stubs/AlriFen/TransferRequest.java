// Stand-in for the transfer engine's TransferRequest type.
package AlriFen;

public class TransferRequest {
}
