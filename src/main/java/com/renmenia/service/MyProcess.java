package com.renmenia.service;

/**
 * Runs an external command through Runtime.exec and captures the first chunk of its stdout and
 * stderr as strings.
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
		process.waitFor();
		if(process == null){
			throw new Exception("GMServiceImpl: process null");
		}
		// One 100 KB buffer a stream. A single read may return less than the whole output.
		byte b[] = new byte[1024 * 100];
		process.getInputStream().read(b);
		// new String(b) decodes the whole buffer, including unused zero bytes, so message is
		// always about 100 KB long and may need trimming.
		message = new String(b);
		b = new byte[1024 * 100];
		process.getErrorStream().read(b);
		err = new String(b);
	}
	
	//不等待进程结束，直接读取输出
	public void nowaitRun() throws Exception{
		// Reads without waiting for the process to end. exitValue will throw
		// IllegalThreadStateException if the process is still running.
		process = Runtime.getRuntime().exec(cmd);
		byte b[] = new byte[1024 * 100];
		process.getInputStream().read(b);
		message = new String(b);
		b = new byte[1024 * 100];
		process.getErrorStream().read(b);
		err = new String(b);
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
