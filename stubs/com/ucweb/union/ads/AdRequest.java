// Stand-in for the UC Union ad network (not rebuilt): a request carries nothing.
package com.ucweb.union.ads;

public class AdRequest {

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {
		public Builder pub(String pub) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
