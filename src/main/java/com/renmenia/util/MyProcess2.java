/*
 * Runs one shell command line through /bin/sh -c and captures its standard output and standard
 * error as text, with a newline after each line. run reads both streams to their end and then
 * waits for exit; nowaitRun reads them but skips the wait. The getters and isOk read the fields
 * these runs set, so they need a run call first.
 */
package com.renmenia.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.FutureTask;

public class MyProcess2 {
	/**
	 * The whole command string goes to the shell as one argument, so pipes and redirects inside it
	 * work.
	 */
	String cmd[] = new String[3]; //sh,-c,command
	Process process;
	String message = "";
	String err = "";
	private String readStream(InputStream in) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			while (true) {
				String line = br.readLine();
				if (line == null)
					break;
				// Every line, including the last, ends in "\n", so output lines a and b become
				// "a\nb\n".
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
		message = readStream(process.getInputStream());
		// Blocks until the error-reader thread reaches the end of its stream.
		err = errRead.get();
		process.waitFor();
		if (process == null)
			throw new Exception("MyProcess2 process null");
	}
	
	public void nowaitRun() throws Exception {
		process = Runtime.getRuntime().exec(cmd); 
		FutureTask<String> errRead = new FutureTask<String>(() -> readStream(process.getErrorStream()));
		new Thread(errRead).start();
		message = readStream(process.getInputStream());
		err = errRead.get();
	}

	@SuppressWarnings("unused")
	private MyProcess2() {
	}
	
	public MyProcess2(String _cmd) {
		cmd[0] = "/bin/sh";
		cmd[1] = "-c";
		cmd[2] = _cmd;
		System.out.println(getCmd());
	}
	
	public String getMessage() {
		return "(message=" + message + ")";
	}
	
	public String getPureMessage() {
		return message;
	}
	
	public String getDiffMessage() {
		return message;
	}
	
	public String getErr() {
		return "(error=" + err + ")";
	}
	
	/**
	 * Throws IllegalThreadStateException, per Process, while the command is still running, and
	 * fails if no run has happened yet.
	 */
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
		return "(" + getCmd() + ",message=" + message + ",err=" + err + ")"; 
	}

	public boolean isOk() {
		return process.exitValue() == 0;
	}
}
