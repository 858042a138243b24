package ch.epfl.lpd.ids.serialization;

import java.io.Serializable;

/**
 * Interface for  our messages
 *
 */
public interface IMessage extends Serializable{
	
	/**
	 * Get the header of this message
	 * 
	 * @return The header of this message
	 */
	public String getHeader();
	
	
	/**
	 * Get the data, the payload of this message
	 * 
	 * @return The payload of this message
	 */
	public byte[] getData();
	
	
	/**
	 * Set the header of this message
	 * 
	 * @param s The header of the message
	 */
	public void setHeader(String s);
	
	
	/**
	 * Set the data, the payload of this message
	 * 
	 * @param data The payload of this message
	 */
	public void setData(byte[] data);


}
