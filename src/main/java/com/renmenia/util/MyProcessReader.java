/*
 * Runs one shell command through /bin/sh -c, keeping its standard output as raw bytes decoded as
 * UTF-8 into rolexml and its standard error as newline-joined text. Standard error is drained on a
 * separate thread while standard output is read here, and then run waits for the exit. getRolexml,
 * getErr, exitValue, isOk and toString all depend on run having been called.
 */
package com.renmenia.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.FutureTask;

public class MyProcessReader {
	String cmd[] = new String[3]; //sh,-c,command
	Process process;
	String err = "";
	String rolexml = "";
	
	/**
	 * Collects the whole output as bytes, reading one byte per call until end of stream, so
	 * decoding can happen once over the complete output.
	 */
	private byte[] readStreamToByteArray() {
		   try{
		       ByteArrayOutputStream baos = new ByteArrayOutputStream();
		       InputStream reader = process.getInputStream();
		       int aByte;
		       while((aByte = reader.read()) != -1)
		           baos.write(aByte);
		       
		       return baos.toByteArray();
		   }catch(Exception ex){
			   ex.printStackTrace();
		       return null;
		   }

	}
	
	
	private String readStream(InputStream in) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			while (true) {
				String line = br.readLine();
				if (line == null)
					break;
				sb.append(line).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	public void run() throws Exception  {
		process = Runtime.getRuntime().exec(cmd); 
		// stderr is read on a thread of its own while stdout is read here, both before the wait,
		// so the command never blocks on a full pipe.
		FutureTask<String> errRead = new FutureTask<String>(() -> readStream(process.getErrorStream()));
		new Thread(errRead).start();
		// Decoded as UTF-8 regardless of the platform default charset that readStream uses for
		// standard error.
		rolexml = new String(readStreamToByteArray(), "UTF-8");
		err = errRead.get();
		process.waitFor();
		if (process == null)
			throw new Exception("MyProcessReader process null");
	}

	@SuppressWarnings("unused")
	private MyProcessReader() {
	}
	
	public String getRolexml() {
		return rolexml;
	}
	
	public MyProcessReader(String _cmd) {
		cmd[0] = "/bin/sh";
		cmd[1] = "-c";
		cmd[2] = _cmd;
		System.out.println(getCmd());
	}
	
	public String getErr() {
		return "(error=" + err + ")";
	}
	
	public int exitValue() {
		return process.exitValue();
	}

	public String getCmd() {
		StringBuilder sb = new StringBuilder();
		sb.append("(cmd=");
		for(String c : cmd) {
			sb.append(c).append(" ");
		}
		sb.append(")");
		return sb.toString();
	}
	
	@Override
	public String toString() {
		// Calls exitValue, so printing this before the command ends throws
		// IllegalThreadStateException.
		return "exitValue=" + process.exitValue() + getErr();
	}

	public boolean isOk() {
		return process.exitValue() == 0;
	}
}
