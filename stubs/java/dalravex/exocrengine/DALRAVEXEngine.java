/*
 * Stand-in for DALRAVEXEngine, the native card-recognition (OCR) engine whose other parts are in
 * src/main/java/dalravex (its native library is not available). This plain Java engine reads no real photo: the
 * "picture" it is given stands for the card as text, one field a line, "key=value" (or "key:value"), e.g.
 *   name=张三
 *   sex=男
 *   nation=汉
 *   birth=1980-01-01
 *   address=北京市海淀区某路1号
 *   id=110101198001010011
 * plus for an identity card's back "office=..." and "valid=...", for a driving licence "issue=..." "class=C1"
 * "valid=...", and optionally "side=front|back". Chinese labels (姓名, 性别, 民族, 出生, 住址, 公民身份号码, 证号,
 * 签发机关, 有效期限, 初次领证日期, 准驾车型) are read too. Anything that is not such text is not recognised.
 * The fields are written to the result buffer as records: a type byte, the GBK text (spaces removed), a space.
 * Written for this project from the callers only.
 */
package dalravex.exocrengine;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class DALRAVEXEngine {
	private static final String VERSION = "DALRAVEX text stand-in 1.0;plain Java";

	private DALRAVEXEngine() {
	}

	/**
	 * 取版本信息（GB2312），返回 0 表示成功
	 */
	public static int nativeGetVersion(byte[] out) {
		byte[] v;
		try {
			v = VERSION.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			v = VERSION.getBytes();
		}
		int n = Math.min(v.length, out.length);
		System.arraycopy(v, 0, out, 0, n);
		for (int i = n; i < out.length; i++) {
			out[i] = 0;
		}
		return 0;
	}

	/**
	 * 识别驾驶证：image 的前 len 字节为图像；结果写入 result，返回结果长度，不能识别时返回 -1
	 */
	public static int nativeRecoDRCardMemory(byte[] image, int len, byte[] result, int maxsize) {
		Map<String, String> f = fields(image, len);
		if (f == null || !f.containsKey("name") || !f.containsKey("id")) {
			return -1;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put(out, 33, f.get("id"));
		put(out, 34, f.get("name"));
		put(out, 35, f.get("sex"));
		put(out, 36, f.get("nation"));
		put(out, 37, f.get("address"));
		put(out, 38, f.get("birth"));
		put(out, 39, f.get("issue"));
		put(out, 40, f.get("class"));
		put(out, 41, f.get("valid"));
		return copy(out, result, maxsize);
	}

	/**
	 * 识别身份证（正面或背面）：返回结果长度，不能识别时返回 -1
	 */
	public static int nativeRecoIDCardMemory(byte[] image, int len, byte[] result, int maxsize) {
		Map<String, String> f = fields(image, len);
		if (f == null) {
			return -1;
		}
		String side = f.get("side");
		boolean front;
		if (side != null) {
			String s = side.toLowerCase(Locale.US);
			front = !(s.startsWith("back") || s.contains("背"));
		} else {
			front = f.containsKey("name") || f.containsKey("id");
		}
		if (front ? !(f.containsKey("name") && f.containsKey("id"))
				: !(f.containsKey("office") || f.containsKey("valid"))) {
			return -1;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put(out, EXIDCardResult.T_SIDE, front ? "1" : "2");
		if (front) {
			put(out, EXIDCardResult.T_CARDNUM, f.get("id"));
			put(out, EXIDCardResult.T_NAME, f.get("name"));
			put(out, EXIDCardResult.T_SEX, f.get("sex"));
			put(out, EXIDCardResult.T_NATION, f.get("nation"));
			put(out, EXIDCardResult.T_BIRTH, f.get("birth"));
			put(out, EXIDCardResult.T_ADDRESS, f.get("address"));
		} else {
			put(out, EXIDCardResult.T_OFFICE, f.get("office"));
			put(out, EXIDCardResult.T_VALIDDATE, f.get("valid"));
		}
		return copy(out, result, maxsize);
	}

	private static int copy(ByteArrayOutputStream out, byte[] result, int maxsize) {
		byte[] b = out.toByteArray();
		// 留一个字节：解析时会读到结果末尾之后一位
		if (b.length + 1 > Math.min(maxsize, result.length)) {
			return -1;
		}
		System.arraycopy(b, 0, result, 0, b.length);
		result[b.length] = 0;
		return b.length;
	}

	private static void put(ByteArrayOutputStream out, int type, String value) {
		if (value == null) {
			return;
		}
		String v = value.replace(" ", "").replace("\u3000", "");
		if (v.isEmpty()) {
			return;
		}
		byte[] text;
		try {
			text = v.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			text = v.getBytes();
		}
		out.write(type);
		out.write(text, 0, text.length);
		out.write(32);
	}

	/** 文本的各字段（键已归一），不是这种文本时为 null */
	private static Map<String, String> fields(byte[] image, int len) {
		if (image == null || len <= 0 || len > image.length || len > 64 * 1024) {
			return null;
		}
		String text;
		try {
			text = StandardCharsets.UTF_8.newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(image, 0, len)).toString();
		} catch (CharacterCodingException e) {
			return null;
		}
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		Map<String, String> map = new HashMap<>();
		for (String raw : text.split("\r?\n")) {
			String line = raw.trim();
			int eq = -1;
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (c == '=' || c == ':' || c == '：') {
					eq = i;
					break;
				}
			}
			if (eq <= 0) {
				continue;
			}
			String key = canonical(line.substring(0, eq).trim());
			String value = line.substring(eq + 1).trim();
			if (key != null && !value.isEmpty()) {
				map.put(key, value);
			}
		}
		return map.isEmpty() ? null : map;
	}

	private static String canonical(String key) {
		String k = key.toLowerCase(Locale.US);
		switch (k) {
			case "name": case "姓名":
				return "name";
			case "sex": case "gender": case "性别":
				return "sex";
			case "nation": case "nationality": case "民族": case "国籍":
				return "nation";
			case "birth": case "birthday": case "出生": case "出生日期":
				return "birth";
			case "address": case "住址":
				return "address";
			case "id": case "cardnum": case "idcode": case "公民身份号码": case "身份证号": case "证号":
				return "id";
			case "office": case "签发机关":
				return "office";
			case "valid": case "validdate": case "有效期限": case "有效期至":
				return "valid";
			case "issue": case "初次领证日期":
				return "issue";
			case "class": case "准驾车型":
				return "class";
			case "side": case "正反面":
				return "side";
			default:
				return null;
		}
	}
}
