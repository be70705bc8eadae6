/*
 * Loads a set of integer ids from a file decrypted by SecretFile and answers membership checks on
 * it through one shared instance. The two-argument getInstance must run first, since it builds and
 * replaces that instance, and the no-argument getInstance throws until then.
 */
package com.renmenia.util;

import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Title:单例模式，检查是否礼包系统赠送物品。
 */

public class PresentGoodsId {

    public static PresentGoodsId instance=null;

    public static PresentGoodsId getInstance() throws Exception {
        if (instance==null) {
          throw new Exception("PresentGoodsId not init");
        }
        return instance;
    }

    public static PresentGoodsId getInstance(String key,URL secretFile) throws Exception {
        instance=new PresentGoodsId(key,secretFile);
        return instance;
    }

    public boolean contains(Integer id) {
          return ids.contains(id);
    }

    public String toString() {
          return ids.toString();
    }

    private PresentGoodsId(String key,URL secretFile)throws Exception{
        if(key==null ||secretFile==null)
          return ;
        SecretFile sf=new SecretFile(key);
        String strid = sf.decryptStream(secretFile);
        // The text must be one name and one comma list with no spaces. For example, "ids=3,5,x"
        // splits into "ids" and "3,5,x", then into 3, 5 and x; x fails to parse and is skipped,
        // which gives {3,5}.
        String []idlist=strid.split("[ =\\s]+");
        if(idlist.length==1){
          return ; //it has not any present goodsid
        }
        if(idlist.length!=2){
          throw new Exception(secretFile.toString() +" format error");
        }
        String []ida=idlist[1].split("[ ,\\s]+");
        for(String item:ida){
          Integer i=null;
          try{
            i=Integer.parseInt(item);
          }catch(Exception e){
             e.printStackTrace();
             continue;
          }
          if(null!=i) ids.add(i);
        }
        System.out.println("idid="+ids);
    }
    
    private Set<Integer> ids=new HashSet<Integer>();
}
