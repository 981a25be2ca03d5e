/*
 * Reassembles framed messages from serial data-received events, keeping partial input in
 * receiveBuffer between events. A B0 byte starts a fresh frame, bytes are appended until an EOT
 * byte ends it, and the finished frame goes to SerialInterface, to the score-table handler when
 * longer than 20 bytes. Any exception empties the buffer.
 */
package org.belrerio.setppitf.serialinterface;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortEvent;
import com.fazecast.jSerialComm.SerialPortPacketListener;

import java.util.Arrays;

public class SerialReader implements SerialPortPacketListener {
	
	byte[] receiveBuffer = new byte[0];
	
	@Override
	public void serialEvent(SerialPortEvent spe) {
		try{
			byte[] bufferTmp = spe.getReceivedData();
			byte[] buffer = null;
			System.out.println("->Input: "+new String(bufferTmp));
			
			// Only the first B0 in the chunk counts; bytes before it are dropped along with
			// everything buffered earlier.
			int startindex = -1;
			for(int i=0; i<bufferTmp.length; i++){
				if(bufferTmp[i] == SerialConstants.getB0()){
					System.out.println("->Reset Buffer...");
					receiveBuffer = new byte[0];
					startindex = i;
					break;
				}
			}
			
			if(startindex>-1)
				buffer = Arrays.copyOfRange(bufferTmp, startindex, bufferTmp.length);
			else
				buffer = bufferTmp;
			
			int stopindex=-1;
			byte[] tmp = new byte[receiveBuffer.length+buffer.length];
			for(int i=0;i<tmp.length;i++){
				tmp[i] = i<receiveBuffer.length?receiveBuffer[i]:buffer[i-receiveBuffer.length];
				if(tmp[i] == SerialConstants.getB4_EOT()){
					System.out.println("->EOT found!");
					// Without a break the last EOT wins, so combined bytes B0 x EOT y become B0 x
					// EOT and y is discarded.
					stopindex=i;
				}
			}
			if(stopindex>-1){
				receiveBuffer = Arrays.copyOfRange(tmp, 0, stopindex+1);
			}else{
				receiveBuffer = tmp;
			}
			
			System.out.println("->Read: "+new String(receiveBuffer));
			if(receiveBuffer[receiveBuffer.length-1] == SerialConstants.getB4_EOT()){
				System.out.println("->EOT found!");
				
				if(receiveBuffer.length>20){
					SerialInterface.handleInputMessageScoreTable(receiveBuffer);
				}else{
					SerialInterface.handleInputMessage(receiveBuffer);
				}
				
				receiveBuffer = new byte[0];
			}else{
				System.out.println("->NO EOT found!");
				// Caps unterminated input at 1024 bytes so a lost EOT cannot grow the buffer
				// without bound.
				if(receiveBuffer.length>1024){
					receiveBuffer=new byte[0];
					System.out.println("->Clear Serial Input!");
				}
			}
			
		}catch(Exception ex){
			receiveBuffer = new byte[0];
			ex.printStackTrace();
		}
	}

	@Override
	public int getListeningEvents() {		
		return SerialPort.LISTENING_EVENT_DATA_RECEIVED;
	}

	@Override
	public int getPacketSize() {
		// Packets of one byte let the listener receive data in single-byte units.
		return 1;
	}

}
