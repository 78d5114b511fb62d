// Stand-in for Facebook SDK's AppInviteContent (outside library): the invite's two links.
package com.facebook.share.model;

public final class AppInviteContent {
    String applinkUrl, previewImageUrl;

    public String getApplinkUrl() {
        return applinkUrl;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public static class Builder {
        private final AppInviteContent content = new AppInviteContent();

        public Builder setApplinkUrl(String url) {
            content.applinkUrl = url;
            return this;
        }

        public Builder setPreviewImageUrl(String url) {
            content.previewImageUrl = url;
            return this;
        }

        /**
         * Unlike the SDK, build returns one shared object that later setters still change.
         */
        public AppInviteContent build() {
            return content;
        }
    }
}
