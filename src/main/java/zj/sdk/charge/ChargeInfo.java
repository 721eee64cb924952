/*
 * Holds one billing point's fee code, name and two tip texts, filled tag by tag from the
 * configuration XML through putValue.
 */
package zj.sdk.charge;

//计费属性
public class ChargeInfo{
	private String code;
	private String name;
	private String tip1;
	private String tip2;
	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getTip1() {
		return tip1;
	}
	public String getTip2() {
		return tip2;
	}
	
	/**
	 * xml赋值方法
	 * @param key 标签名
	 * @param value 标签内容
	 **/
	public void putValue(String key, String value){
		// The tag "feeCode" fills code, any other unlisted tag is ignored, and a repeated tag
		// overwrites the earlier value.
		if("name".equals(key)){
			this.setName(value);
		}
		else if("tip1".equals(key)){
			this.setTip1(value);
		}
		else if("tip2".equals(key)){
			this.setTip2(value);
		}
		else if("feeCode".equals(key)){
			this.setCode(value);
		}
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}
	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}
}
