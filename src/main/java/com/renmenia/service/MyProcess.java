package com.renmenia.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.FutureTask;

/**
 * Runs an external command through Runtime.exec and captures its stdout and stderr as strings:
 * run keeps all of them, nowaitRun the first chunk of each.
 */
public class MyProcess{
	String cmd;
	String message = "";
	String err = "";
	Process process;
	
	public void run() throws Exception{
		// If exec throws, process keeps its old value, so exitValue and isOk must only be called
		// after a successful run.
		process = Runtime.getRuntime().exec(cmd);
		// stderr is read on a thread of its own while stdout is read here, each to its end, before
		// the wait, so the command never blocks on a full pipe.
		FutureTask<String> errRead = new FutureTask<String>(() -> read(process.getErrorStream()));
		new Thread(errRead).start();
		message = read(process.getInputStream());
		err = errRead.get();
		process.waitFor();
		if(process == null){
			throw new Exception("GMServiceImpl: process null");
		}
	}

	// Reads in to its end and closes it.
	private static String read(InputStream in) throws IOException{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte b[] = new byte[1024 * 100];
		for(int n; (n = in.read(b)) != -1; ){
			out.write(b, 0, n);
		}
		in.close();
		return out.toString();
	}
	
	//不等待进程结束，直接读取输出
	public void nowaitRun() throws Exception{
		// Reads without waiting for the process to end. exitValue will throw
		// IllegalThreadStateException if the process is still running.
		process = Runtime.getRuntime().exec(cmd);
		// One 100 KB buffer; only the bytes each read returns are kept. A single read may return
		// less than the whole output.
		byte b[] = new byte[1024 * 100];
		int n = process.getInputStream().read(b);
		message = new String(b, 0, Math.max(n, 0));
		n = process.getErrorStream().read(b);
		err = new String(b, 0, Math.max(n, 0));
	}

	private MyProcess(){}
	
	public MyProcess(String _cmd){
		cmd = _cmd;
	}
	public String getMessage(){
		return message;
	}
	public String getErr(){
		return err;
	}
	public int exitValue(){
		return process.exitValue();
	}
	public String getCmd(){
		return "(cmd=" + cmd + ")";
	}
	public String toString(){
		return "(cmd=" + cmd + ",message=" + message + ",err=" + err + ")";
	}
	public boolean isOk(){
		return process.exitValue() == 0; 
	}
}
