/*
 * A thread that drains a stream line by line to standard output, each line prefixed with "line=",
 * and closes the stream at its end or on an error.
 */
package com.renmenia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EatLine extends Thread {
	InputStream in;
	public EatLine(InputStream in) {
		this.in = in;
	}
	
	@Override
	public void run() {
		String line = "";
        // Decodes with the platform default charset.
        BufferedReader stream = new BufferedReader(new InputStreamReader(this.in));
        try {
	        while (null != (line = stream.readLine())){
	            System.out.println("line=" + line);
	        }
        } catch(Exception e) {
        	e.printStackTrace();
        } finally {
        	try {
        		stream.close();
        	} catch (IOException e) {
        	}
        }
	}
}
