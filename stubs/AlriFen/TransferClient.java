// Stand-in for the cloud-storage transfer engine: it keeps its config settings and
// transfers nothing.
package AlriFen;

import java.util.Vector;

public abstract class TransferClient<E, Req, Resp> {
  protected Object owner, context;
  protected int provider;
  protected Req request;
  protected Resp response;
  private CryptoFormatBase config = new CryptoFormatBase(null, null);

  protected TransferClient(Object owner, Object context, int provider) {
    this.owner = owner;
    this.context = context;
    this.provider = provider;
    clear();
    request = newRequest();
    response = newResponse();
  }

  private void clear() {
    getPropertyNames().clear();
    getMetadataKeys().clear();
    getHeaderNames().clear();
  }

  protected abstract Req newRequest();

  protected abstract Resp newResponse();

  protected abstract Vector getPropertyNames();

  protected abstract Vector getMetadataKeys();

  protected abstract Vector getHeaderNames();

  public void reinitialize() throws CryptoException {
    config = new CryptoFormatBase(null, null);
    clear();
  }

  protected String getConfigValue(ParameterSet p) throws CryptoException {
    return config.format(p);
  }

  public void onProgress(int total, int progress, boolean[] flags) {
  }

  public void onTransfer(int id, String objectPath, String oldObjectPath, long fileSize, String inputFileName, String outputFileName,
      String token) {
  }
}
