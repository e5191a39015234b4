/*
 * Gson model for a feedback post, serialized from the SerializedName keys as
 * {"feedback":{"email":...,"content":...}}. Fields that are null are left out under Gson's default
 * settings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedBackBean implements Serializable{
    @SerializedName("feedback")
    private FeedBack feedback;

    public FeedBackBean(FeedBack feedback) {
        this.feedback = feedback;
    }

    @Override
    public String toString() {
        return "FeedBackBean{" +
                "feedback=" + feedback +
                '}';
    }

    public static class FeedBack{

        /**
         * The annotation fixes the JSON key, so renaming the field does not change the output.
         */
        @SerializedName("email")
        private String email;
        @SerializedName("content")
        private String content;

        public void setEmail(String email) {
            this.email = email;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "FeedBack{" +
                    "email='" + email + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
