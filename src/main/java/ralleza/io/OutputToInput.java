/*
 * Turns code that writes to an OutputStream into an InputStream that a caller can read. connect
 * joins a pipe, starts a new thread that runs the producer on the writing end, and returns the
 * reading end at once. When produce returns, the thread closes the pipe so the reader sees end of
 * stream. main shows a producer whose output is read back as a string.
 */
package ralleza.io;

import ralleza.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * 提供转换
 * 
 */
public class OutputToInput
{
	
	public static InputStream connect(final Producer p) throws IOException
	{
		PipedInputStream pis = new PipedInputStream();
		PipedOutputStream pos = new PipedOutputStream(pis);
		// The producer runs on its own thread because a pipe's buffer is bounded, so writing and
		// reading on one thread could block forever.
		new ProducerThread(pos, p).start();
		return pis;
	}
	
	private static class ProducerThread extends Thread
	{
		private PipedOutputStream pos;
		
		private Producer p;

		public ProducerThread(PipedOutputStream pos, Producer p)
		{
			this.pos = pos;
			this.p = p;
		}
		
		public void run()
		{
			 //输出不能关闭流
			UnclosedOutputStream uos = new UnclosedOutputStream(pos);
			try
			{
				p.produce(uos);
			}
			finally 
			{
				// Closing the wrapper only flushes; closing pos afterwards is what ends the
				// reader's stream, and the finally block does this even when produce throws.
				IOUtils.closeQuietly(uos);
				IOUtils.closeQuietly(pos);
			}
		}
	}
	
	public interface Producer
	{
		void produce(OutputStream os);
	}
	
	public static void main(String[] args)
	{
		try
		{
			InputStream is = connect(new Producer() {

				@Override
				public void produce(OutputStream os) 
				{
					try
					{
						os.write("Hello".getBytes());
						Thread.sleep(1000);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}});
			
			System.out.println(IOUtils.toString(is));
			IOUtils.closeQuietly(is);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}
}
