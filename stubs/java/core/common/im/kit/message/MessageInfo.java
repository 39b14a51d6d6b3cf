// Stand-in for the IM SDK's message (the SDK can't be had): a custom message's data,
// description and extension.
package core.common.im.kit.message;

public class MessageInfo {
  private final String data;
  private final String description;
  private final String extension;

  public MessageInfo(String data, String description, String extension) {
    this.data = data;
    this.description = description;
    this.extension = extension;
  }

  public String getData() {
    return data;
  }

  public String getDescription() {
    return description;
  }

  public String getExtension() {
    return extension;
  }
}
