/*
 * Encrypts and decrypts files and streams with AES, using a key passed as a string or a built-in
 * one in the no-argument constructor. The constructor turns the key into a SecretKeySpec, and
 * initCipher builds three ciphers from it, which the private helpers attach to file or URL
 * streams. The public methods then copy byte by byte through a CipherInputStream or
 * CipherOutputStream. main picks one of them from its first argument.
 */
package com.renmenia.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Title: 简单字节加密算法</p>
 * <p>Description: 用AES对称密钥加密算法,加密使用密钥为16，24或是32位</p>
 */

public class SecretFile{

  
   //加密文件
  public boolean encryptFile(String textFile){
    try{
      // Encrypts into a temp file named by the current millis, then moves it over the source, so
      // the plain file is replaced in place; where the encryption fails, the source stays.
      String tmpFile="/tmp/"+System.currentTimeMillis();
      if(!encryptFile(textFile,tmpFile))
        return false;

      FileOperate fo=new FileOperate();
      fo.moveFile(tmpFile,textFile);
      return true;
    }catch(Exception e){
      e.printStackTrace();
    }
    return false;
  }

  //加密文件
  public boolean encryptFile(String textFile,String secretFile){
    try{
      // Reading through inCipher already yields ciphertext, so a plain byte copy writes the
      // encrypted file.
      InputStream in=getSecretInputStream(textFile);
      File file=new File(secretFile);
      if(file.exists())
        file.delete();
      FileOutputStream out=new FileOutputStream(secretFile);
      int aByte=0;
      while ((aByte = in.read()) != -1) {
        out.write(aByte);
      }
      in.close();
      out.close();
      return true;
    }catch(Exception e){
      e.printStackTrace();
    }
    return false;
  }

  //通过InputStream解密成字符串
  public String decryptStream(URL secretFile){
    try{
      // Decrypts while reading from the URL and returns the whole text; any failure is printed and
      // null is returned.
      return _decryptStream(getTextInputStream(secretFile.openStream()));
    }catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }


  //读文件解密成字符串
  public String decryptStream(String secretFile){
    try{
      return _decryptStream(getTextInputStream(new FileInputStream(secretFile)));
    }catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }

  //直接解密文件
  public void decryptFile(String secretFile,String textFile){
    try{
      FileInputStream in=new FileInputStream(secretFile);
      File file=new File(textFile);
      if(file.exists())
        file.delete();
      // Here decryption happens on the write side: raw bytes from the secret file pass through
      // outCipher into the text file.
      OutputStream out=getTextOutputStream(textFile);
      int aByte=0;
      while ((aByte = in.read()) != -1) {
        out.write(aByte);
      }
      in.close();
      out.close();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  private String _decryptStream(InputStream in){
    try{
      ByteArrayOutputStream bout=new ByteArrayOutputStream();
      int aByte=0;
      while ((aByte = in.read()) != -1) {
        bout.write(aByte);
      }
      in.close();
      // Builds the string from the collected bytes with the platform default charset.
      return bout.toString();
    }catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }

  private InputStream getTextInputStream(InputStream in){
    try{
      return new CipherInputStream(in, inStreamCipher);
    }catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }

  private OutputStream getTextOutputStream(String textFile){
    try{
      FileOutputStream out=new FileOutputStream(textFile);
      return new CipherOutputStream(out,outCipher);
    }catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }

  private InputStream getSecretInputStream(String textFile){
    try{
      FileInputStream in=new FileInputStream(textFile);
      return new CipherInputStream(in,inCipher);
    }catch(Exception e){
      e.printStackTrace();
      return null;
    }
  }

  /**
   * These ciphers are shared by every stream this instance opens, and each one is initialized once
   * in initCipher.
   */
  private Cipher inStreamCipher;
  private Cipher outCipher;
  private Cipher inCipher;
  public SecretFile(String key){
    try{
      // Any exception in this block is printed, not thrown, so the object is still built, with its
      // ciphers unset if the check or key setup fails.
      if(key.length()%8!=0){
        throw new Exception("key.length % 8 != 0");
      }

      skeySpec = new SecretKeySpec(key.getBytes(),algorithm);

      initCipher();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  public SecretFile(){
    try{
      skeySpec = new SecretKeySpec("0123456789abcdef".getBytes("ASCII"),algorithm);
      initCipher();
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  private void initCipher(){
    try{
      // The names follow the stream side, not the mode: outCipher decrypts what is written,
      // inCipher encrypts what is read, and inStreamCipher decrypts what is read.
      outCipher=Cipher.getInstance(algorithm);
      outCipher.init(Cipher.DECRYPT_MODE,skeySpec);

      inCipher=Cipher.getInstance(algorithm);
      inCipher.init(Cipher.ENCRYPT_MODE,skeySpec);
      
      inStreamCipher=Cipher.getInstance(algorithm);
      inStreamCipher.init(Cipher.DECRYPT_MODE,skeySpec);
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  
   private String algorithm = "AES";
   private SecretKeySpec skeySpec;
   
      /**
       * test2 and test each build a fresh instance with a fixed key and fixed /tmp paths and print
       * the decrypted text; test runs a full round trip of encrypt, decrypt to file and decrypt to
       * string.
       */
      public void test2(){
        SecretFile sf=new SecretFile("0123456789123456");
        sf.decryptFile("/tmp/presentgoodsid.txt","/tmp/presentgoodsid.enc.txt");
        String s=sf.decryptStream("/tmp/presentgoodsid.txt");
        System.out.println(s);
      }

       public void test(){
        SecretFile sf=new SecretFile("0123456789123456");
        sf.encryptFile("/tmp/zz.txt","/tmp/zz.enc");
        sf.decryptFile("/tmp/zz.enc","/tmp/zz.enc.txt");
        String s=sf.decryptStream("/tmp/zz.enc");
        System.out.println(s);
     }

   public static void main(String args[]){
     try{
    if(args.length<1){
      System.out.println("Usage: java SecretFile decrypt|encrypt|decrptystream srcFile dstFile");
      return ;
    }
        if(args[0].equals("test2")){
          new SecretFile().test2();return ;
        }
        if(args[0].equals("test")){
          new SecretFile().test();return ;
        }

    // The key comes from the iweb.secret.key system property, with a fixed fallback; the test
    // commands above use the no-argument constructor only to reach methods that build their own
    // instances.
    SecretFile sf=new SecretFile(System.getProperty("iweb.secret.key","0123456789123456"));

    // decrypt and encrypt read args[1] and args[2], while decryptstream prints the decrypted text
    // of args[1].
    if(args[0].equals("decrypt")){
      sf.decryptFile(args[1],args[2]);
    }else if(args[0].equals("encrypt")){
      sf.encryptFile(args[1],args[2]);
    }else if(args[0].equals("decryptstream")){
      String s=sf.decryptStream(args[1]);
      System.out.println(s);
    }else{
      System.out.println("Usage: java SecretFile decrypt|encrypt|decrptystream srcFile dstFile");
    }
    }catch(Exception e){
      e.printStackTrace();
    }

   }
}
