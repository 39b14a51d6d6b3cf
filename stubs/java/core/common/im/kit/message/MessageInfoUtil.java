// Stand-in for the IM SDK's message builders (the SDK can't be had).
package core.common.im.kit.message;

public final class MessageInfoUtil {
  private MessageInfoUtil() {
  }

  public static MessageInfo buildCustomMessage(String data, String description, String extension) {
    return new MessageInfo(data, description, extension);
  }
}
