// Stand-in for the transfer engine's TransferResponse type.
package AlriFen;

public class TransferResponse {
}
