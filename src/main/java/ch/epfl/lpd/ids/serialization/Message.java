package ch.epfl.lpd.ids.serialization;

/**
 * A message made of a header and a payload
 *
 * @see IMessage
 */
public class Message implements IMessage {
	protected String header;
	protected byte[] data;

	/**
	 * Create a new message
	 * 
	 * @param header The header of this message
	 * @param data The payload of this message
	 */
	public Message(String header, byte[] data) {
		this.header = header;
		this.data = data;
	}

	public String getHeader() {
		return this.header;
	}

	public byte[] getData() {
		return this.data;
	}

	public void setHeader(String s) {
		this.header = s;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
