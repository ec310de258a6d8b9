/*
 * Plain stand-in for a ShareSDK platform (WeChat moments, QZone): share() sends nothing and
 * reports the share as cancelled to the listener, so the caller sees that no share took place.
 */
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Log.d("ShareSDK", "share to " + name + ": " + params.text);
		if (listener != null) {
			listener.onCancel(this, 0);
		}
	}

	/** What a share carries: title, its link, text, image and site. */
	public static class ShareParams {
		String title, titleUrl, text, imageUrl, site, siteUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}
	}
}
