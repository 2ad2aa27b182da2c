/*
 * Demonstrates the tag pipeline. main reads the page named by the first argument as UTF-8 and
 * collects each distinct self-closing vt tag in page order. It then lets every IViewTag bean in
 * the Spring context fill one shared result map. The nested NewsViewTag is a cached handler whose
 * text carries its load time.
 */
package com.we.core.vt;

import com.we.core.common.util.MapUtil;
import com.we.core.vt.impl.AbstractCacheViewTag;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.stereotype.Component;

/**
 * 示例: 读取页面, 交给全部IViewTag处理其中的vt, 打印各vt的值.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		String page = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		Set<String> tags = new LinkedHashSet<>();
		Matcher m = Pattern.compile("<vt:[^>]*/>").matcher(page);
		while (m.find()) {
			tags.add(m.group());
		}
		Map<String, String> result = MapUtil.map();
		try (ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			// Each handler writes only its own type's tags, so a tag that no bean handles prints
			// as null.
			for (IViewTag vt : ctx.getBeansOfType(IViewTag.class).values()) {
				vt.change(new MockHttpServletRequest(), tags, result);
			}
		}
		for (String tag : tags) {
			System.out.println(tag + " => " + result.get(tag));
		}
	}

	/**
	 * 调用方的缓存vt, 内容由属性和加载时间组成.
	 */
	@Component
	public static class NewsViewTag extends AbstractCacheViewTag {
		@Override
		protected String getType() {
			return "news";
		}

		@Override
		protected String loadFormDb(Map<String, String> tag) {
			// The timestamp shows when this text was loaded.
			return "news " + tag.get("uid") + " " + new Date();
		}
	}
}
