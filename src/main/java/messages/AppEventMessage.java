package messages;

/* An event of a local application; its type is Const.CONTROL or Const.DATA */
public class AppEventMessage extends Message {
	private byte data[];

	public AppEventMessage(int type, byte data[]) {
		super(type);
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
