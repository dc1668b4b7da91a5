/*
 * Gson maps a JSON object holding message, success and a "data" array onto SupportResponse,
 * building one SupportTicket per array element. Unlike the other response classes, success is a
 * boxed Boolean, and several ticket fields are Integer or Object, so their Java types follow the
 * kind of JSON value received. Callers read getSuccess() and then getData(), checking each for
 * null first.
 */
package app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SupportResponse {

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * This is a boxed Boolean, null when the key is absent or JSON null, so writing if
     * (getSuccess()) unboxes null and throws NullPointerException.
     * Boolean.TRUE.equals(getSuccess()) treats null as false.
     */
    @Expose
    @SerializedName("success")
    private Boolean success;

    /**
     * This is null when "data" is missing, and one ticket per element otherwise, in the order the
     * JSON lists them.
     */
    @Expose
    @SerializedName("data")
    private List<SupportTicket> data = null;

    public List<SupportTicket> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setData(List<SupportTicket> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }


   /**
    * SupportTicket is a non-static inner class, so building one by hand needs supportResponse.new
    * SupportTicket(), unlike the static nested classes in CommentResponse and ShareResponse.
    */
   public class SupportTicket {
        /**
         * The JSON "id" fills ticketId. A quoted integer such as "12" is also accepted, but a
         * fractional or non-numeric value makes Gson throw JsonSyntaxException, which fails the
         * whole parse.
         */
        @Expose
        @SerializedName("id")
        private Integer ticketId;

        @Expose
        @SerializedName("user_id")
        private String userId;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("email")
        private String email;

        /**
         * Because this field is typed Object, Gson picks the Java type from the JSON value: a
         * string stays a String, a number becomes a Double (12 gives 12.0), an object becomes a
         * map and null stays null. Callers check the runtime type before casting.
         */
        @Expose
        @SerializedName("mobile")
        private Object mobile;

        @Expose
        @SerializedName("subject")
        private String subject;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * This is a boxed Integer. Comparing it with == against an int literal unboxes it and
         * throws NullPointerException when the key is absent.
         */
        @Expose
        @SerializedName("is_replied")
        private Integer isReplied;

        @Expose
        @SerializedName("message_replied")
        private String messageReplied;

        @Expose
        @SerializedName("admin_id")
        private Integer adminId;

        /**
         * The three timestamp fields are typed Object as well, so a JSON string stays a String and
         * a JSON null stays null. No date parsing happens here.
         */
        @Expose
        @SerializedName("deleted_at")
        private Object deletedAt;

        @Expose
        @SerializedName("created_at")
        private Object createdAt;

        @Expose
        @SerializedName("updated_at")
        private Object updatedAt;

        public Integer getAdminId() {
            return adminId;
        }

        public Object getCreatedAt() {
            return createdAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public String getEmail() {
            return email;
        }

        public Integer getTicketId() {
            return ticketId;
        }

        public Integer getIsReplied() {
            return isReplied;
        }

        public String getMessage() {
            return message;
        }

        public String getMessageReplied() {
            return messageReplied;
        }

        public Object getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getSubject() {
            return subject;
        }

        public Object getUpdatedAt() {
            return updatedAt;
        }

        public String getUserId() {
            return userId;
        }

        public void setAdminId(Integer adminId) {
            this.adminId = adminId;
        }

        public void setCreatedAt(Object createdAt) {
            this.createdAt = createdAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setTicketId(Integer ticketId) {
            this.ticketId = ticketId;
        }

        public void setIsReplied(Integer isReplied) {
            this.isReplied = isReplied;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMessageReplied(String messageReplied) {
            this.messageReplied = messageReplied;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setUpdatedAt(Object updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }


    }
}
