/*
 * Specializes TransferClient by handling an OverwriteOnRename setting and rejecting six other
 * setting names with error 202. When the verification object is a ProgressListener it receives
 * progress and transfer callbacks; otherwise they are dropped. The option and the request and
 * response states return to defaults at construction and after every reinitialize. The
 * property-name, metadata-key and header-name vectors are recreated on access if null, so the base
 * class always gets a vector.
 */
package AlriFen;

import java.util.Vector;

public class TransferSettings extends TransferClient<TransferEntry, TransferRequest, TransferResponse>
{
  private Vector propertyNames = new Vector();
  private Vector metadataKeys = new Vector();
  private Vector headerNames = new Vector();

  private RequestState requestState = new RequestState();

  private ResponseState responseState = new ResponseState();

  /**
   * Defaults to true at each reset.
   */
  private boolean overwriteOnRename;

  private ProgressListener progressListener = null;

  public TransferSettings(Object verification, Object trials)
    {
    super(verification,trials,3);

    if (verification instanceof ProgressListener)
      this.progressListener = (ProgressListener)verification;

    this.reset();
    }

  private void reset()
    {
    this.overwriteOnRename = true;
    this.requestState.reset();
    this.responseState.reset();
    }

  @Override
  protected TransferRequest newRequest()
    { return new TransferRequest(); }

  @Override
  protected TransferResponse newResponse()
    { return new TransferResponse(); }

  @Override
  protected Vector getPropertyNames()
    {
    if (this.propertyNames == null)
      this.propertyNames = new Vector();

    return this.propertyNames;
    }

  @Override
  protected Vector getMetadataKeys()
    {
    if (this.metadataKeys == null)
      this.metadataKeys = new Vector();

    return this.metadataKeys;
    }

  @Override
  protected Vector getHeaderNames()
    {
    if (this.headerNames == null)
      this.headerNames = new Vector();

    return this.headerNames;
    }

  @Override
  public void reinitialize()
    throws CryptoException
    {
    // The base state is reinitialized first, then local defaults are restored, so a value set
    // earlier does not survive.
    super.reinitialize();

    this.reset();
    }

  @Override
  protected String getConfigValue(ParameterSet buffer)
    throws CryptoException
    {
    // A read returns "true" or "false"; a write stores the buffer's boolean and returns an empty
    // string. The else belongs to the inner if.
    if (buffer.nameEquals("OverwriteOnRename"))
      if (buffer.isRead())
        return "" + this.overwriteOnRename;
      else
        {
        this.overwriteOnRename = buffer.getBoolean();
        return "";
        }

    // These properties are not supported by this client.
    if (buffer.nameEquals("EnableTransferAcceleration") ||
      buffer.nameEquals("UseTransferAcceleration") ||
      buffer.nameEquals("StorageClass") ||
      buffer.nameEquals("ProductToken") ||
      buffer.nameEquals("UserToken") ||
      buffer.nameEquals("UseServerSideEncryption"))
      throw new CryptoException(202, "Unknown config property name \"" +
        buffer.getName() + "\".");

    // Every other name is left to the base implementation.
    return super.getConfigValue(buffer);
    }

  @Override
  public void onProgress(int total, int progress, boolean[] flags)
    {
    if (this.progressListener != null)
      this.progressListener.onProgress(total,progress,flags);
    }

  @Override
  public void onTransfer(int id, String objectPath, String oldObjectPath,
    long fileSize, String inputFileName, String outputFileName,
    String token)
    {
    if (this.progressListener != null)
      this.progressListener.onTransfer(id,objectPath,oldObjectPath,fileSize,inputFileName,outputFileName,token);
    }
}
