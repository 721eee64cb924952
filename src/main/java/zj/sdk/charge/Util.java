/*
 * Helpers for loading the billing configuration. readFile reads an asset into a string.
 * getfeeIdFromXml parses that text with a SAX handler, which writes the app id, key and carrier id
 * into ZJSDK and publishes a table of ChargeInfo keyed by name into FeeInterface.chargeTable.
 * isSymblic and readWholeFile work on plain file paths.
 */
package zj.sdk.charge;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import zj.sdk.ZJSDK;

public class Util {
	/** 
	 * 解析计费点配置xml，填充APPID、APPKEY、DX_CPID及chargeTable
	 * 
	 * @param strXml 需要解析的xml内容
	 * */
	public static void getfeeIdFromXml(Context context,String strXml ) {
		try {
			// getBytes uses the platform default charset before the bytes are decoded as UTF-8
			// below; inputs shorter than three bytes throw on the index checks and end in the
			// catch.
			byte[] bytes = strXml.trim().getBytes();
			byte[] utf8Msg = null;
			int index = 0;
			// Three leading marker bytes are skipped, so a 10-byte input copies bytes 3 to 9 into
			// a 7-byte array.
			if (bytes[0] == -17 && bytes[1]==-69 && bytes[2]==-65){
				utf8Msg = new byte[bytes.length-3];
				index=3;
				Log.v("Util", "文件头有错误");
			}else{
				utf8Msg = new byte[bytes.length];
				index = 0;
			}
			int j=0;
			for (int i = index; i < bytes.length; i++,j++) {
				utf8Msg[j] =bytes[i];
			}			
			String tempStr = new String(utf8Msg, "utf-8");
			Log.v("Util", "Response.xml=" + tempStr);
			if ("".equals(tempStr)) {
				return;
			}
			Xml.parse(tempStr, new DefaultHandler() {
				Hashtable<String, ChargeInfo> maps;
				ChargeInfo info = null;
				String tagName;
				boolean flag;
				@Override
				public void startElement(String uri, String localName, String name,
						Attributes attributes) throws SAXException {
					// tagName stays set after an element closes; flag, which endElement clears,
					// keeps text outside elements from being stored, and text inside "Inf" is
					// never read.
					this.tagName = localName;
					Log.w("flag", tagName);
					if (this.tagName.equals("Inf")) {
						flag = false;
					}
					else {
						flag = true;
					}
				}

				@Override
				public void endElement(String uri, String localName, String name)
						throws SAXException {
					flag = false;
					// At the end of each id element the current ChargeInfo is stored under its
					// name, so the name must be set by then, and a repeated name replaces the
					// earlier entry.
					if(localName.equals("id"))
						maps.put(info.getName(),info);
				}
				
				@Override
				public void characters(char[] ch, int start, int length)
						throws SAXException {
					if(flag){
						// Text of one element may arrive in several calls, and each call
						// overwrites the last, so only the final piece is kept.
						char[] tempChar = new char[length];
						for (int i = 0; i < length; ++i) {
							tempChar[i] = ch[start + i];
						}
						String value = String.valueOf(tempChar);
						System.out.println("###################"+value);
						// A non-numeric dxcpid throws NumberFormatException, which ends the parse
						// in the outer catch before endDocument publishes the table.
						if(tagName.equals("APPID"))
							ZJSDK.APPID = value;
						else if(tagName.equals("APPKEY"))
							ZJSDK.APPKEY = value;
						else if(tagName.equals("dxcpid"))
							ZJSDK.DX_CPID = Integer.parseInt(value);
						else if(tagName.equals("id")){
							// A new ChargeInfo starts only when the id element itself carries
							// text, such as the whitespace before its first child tag; the child
							// tags then fill it through putValue.
							info = new ChargeInfo();
						}
						else if(tagName.equals("xfeeId"));
						else{
							info.putValue(tagName, value);
						}
					}
				}
				
				@Override
				public void endDocument() throws SAXException {
					System.out.println("--------end----------");
					// chargeTable is replaced only when the parse reaches the end of the document.
					FeeInterface.chargeTable = maps;
				}

				@Override
				public void startDocument() throws SAXException { 
					maps = new Hashtable<String, ChargeInfo>();
					System.out.println("--------start----------");
				}
			});
			return ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isSymblic(File file){
		try {
			// The canonical path resolves links and "." or ".." segments, so a path like "/a/../b"
			// also returns true without any link.
			if (!file.getCanonicalPath().equals(file.getAbsolutePath())) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 从assets中指定文件名读取文件
	 * @param context
	 * @param fileName
	 * @return 文件内容，读取失败时为null
	 */
	public static String readFile(Context context,String fileName){
		String result = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		try{
			is = context.getAssets().open(fileName);
			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int length = -1;
			// Reads in 512-byte chunks until read returns -1; on any IOException the result is
			// null.
			while((length = is.read(buffer)) > -1){
				baos.write(buffer, 0, length);
			}
			result = new String(baos.toByteArray(),"utf-8");
		}catch(FileNotFoundException e){
			e.printStackTrace();
			result = null;
		}catch(IOException e){
			e.printStackTrace();
			result = null;
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(baos != null){
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * read whole data of the specify file
	 * @param fileName
	 *            file path
	 * @return byte array
	 * @throws IOException
	 */
	public static byte[] readWholeFile(String fileName) throws IOException {
		File f = new File(fileName);
		// For a file that does not exist, length is 0 and FileInputStream then throws
		// FileNotFoundException.
		int fileLen = (int) f.length();
		FileInputStream fin = new FileInputStream(f);
		byte[] data = new byte[fileLen];
		new DataInputStream(fin).readFully(data);
		fin.close();
		return data;
	}
}
