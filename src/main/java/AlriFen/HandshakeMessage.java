/*
 * Builds a handshake packet (type 1) whose first header byte is picked from the version. writeTo
 * protects the payload with the send keys. readFrom derives the handshake keys after reading the
 * header, then unprotects the payload with the receive keys. Both directions store in length the
 * number of bytes they consumed or wrote.
 */
package AlriFen;

class HandshakeMessage extends Packet {
  public HandshakeMessage(long version) {
    super();

    // the first header byte depends on the protocol version
    this.firstByte = (version == 1798521807L) ? 240 : 224;

    setVersion(version);
  }

  @Override
  public int getType() {
    return 1;
  }

  @Override
  public void writeTo(PacketBuffer buffer, SessionKeys k) {
    int start = buffer.position();

    writeHeader(buffer);
    protectPayload(buffer, start, k.getSendKeys());

    // Store length of message
    length = buffer.position() - start;
  }

  @Override
  public void readFrom(PacketBuffer buffer, SessionKeys k) {
    int start = buffer.position();

    readHeader(buffer);

    try {
      // Keys must be derived after the header is read and before the payload is unprotected. Any
      // failure here is rethrown as a CryptoException carrying its description.
      k.computeHandshakeKeys();
    } catch (Exception ex) {
      throw new CryptoException("Failed to compute handshake keys: "
          + CryptoException.describe(ex));
    }

    unprotectPayload(buffer, start, k.getReceiveKeys());

    // Store length of message
    length = buffer.position() - start;
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();

    b.append("[HANDSHAKE  ] ");

    appendHeader(b);

    b.append(", PkNum(" + this.packetNumber + ")");

    appendDetails(b);

    return b.toString();
  }
}
