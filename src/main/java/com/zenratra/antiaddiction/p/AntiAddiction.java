package com.zenratra.antiaddiction.p;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The anti-addiction server's protocol buffer messages (proto3 wire format), written out by hand
 * over the protobuf runtime's coded streams. Schema, field numbers in order:
 *   message SwitchRequest { string bizId = 1 }
 *   message SwitchResponse { int32 code = 1; string message = 2 }
 *   message UserLoginRequest { string bizId = 1; string ct = 2; string ai = 3 }
 *   message UserRegisterRequest { string bizId = 1; string name = 2; string idNum = 3 }
 *   message UserRegisterResponse { int32 code = 1; string message = 2; int32 status = 3; int32 userType = 4; int32 maxAmount = 5; int32 signleAmount = 6; int32 leftAmount = 7; int32 maxTime = 8; int32 leftTime = 9; string ai = 10; string pi = 11 }
 *   message UserHeartRequest { string bizId = 1; string ct = 2; string pi = 3; string si = 4; string di = 5 }
 *   message UserHeartResponse { int32 code = 1; string message = 2 }
 *   message UserActiveRequest { string bizId = 1; string ct = 2; string ai = 3; string di = 4; int32 active = 5 }
 *   message UserActiveResponse { int32 code = 1; string message = 2 }
 *   message UserPayRequest { string bizId = 1; string ai = 2; int32 pay = 3 }
 *   message UserPayResponse { int32 code = 1; string message = 2 }
 */
public final class AntiAddiction {

    private AntiAddiction() {
    }

    private static byte[] encode(Writer writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.writeTo(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private interface Writer {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    public static final class SwitchRequest {
        private String bizId = "";

        private SwitchRequest() {
        }

        public String getBizId() {
            return bizId;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (!bizId.isEmpty()) {
                    out.writeString(1, bizId);
                }
            });
        }

        public static SwitchRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            SwitchRequest message = new SwitchRequest();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 10:
                            message.bizId = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SwitchRequest building = new SwitchRequest();

            private Builder() {
            }

            public Builder setBizId(String bizId) {
                building.bizId = bizId == null ? "" : bizId;
                return this;
            }

            public SwitchRequest build() {
                SwitchRequest built = new SwitchRequest();
                built.bizId = building.bizId;
                return built;
            }
        }
    }

    public static final class SwitchResponse {
        private int code;
        private String message = "";

        private SwitchResponse() {
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (code != 0) {
                    out.writeInt32(1, code);
                }
                if (!message.isEmpty()) {
                    out.writeString(2, message);
                }
            });
        }

        public static SwitchResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            SwitchResponse message = new SwitchResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 8:
                            message.code = in.readInt32();
                            break;
                        case 18:
                            message.message = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SwitchResponse building = new SwitchResponse();

            private Builder() {
            }

            public Builder setCode(int code) {
                building.code = code;
                return this;
            }

            public Builder setMessage(String message) {
                building.message = message == null ? "" : message;
                return this;
            }

            public SwitchResponse build() {
                SwitchResponse built = new SwitchResponse();
                built.code = building.code;
                built.message = building.message;
                return built;
            }
        }
    }

    public static final class UserLoginRequest {
        private String bizId = "";
        private String ct = "";
        private String ai = "";

        private UserLoginRequest() {
        }

        public String getBizId() {
            return bizId;
        }

        public String getCt() {
            return ct;
        }

        public String getAi() {
            return ai;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (!bizId.isEmpty()) {
                    out.writeString(1, bizId);
                }
                if (!ct.isEmpty()) {
                    out.writeString(2, ct);
                }
                if (!ai.isEmpty()) {
                    out.writeString(3, ai);
                }
            });
        }

        public static UserLoginRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserLoginRequest message = new UserLoginRequest();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 10:
                            message.bizId = in.readStringRequireUtf8();
                            break;
                        case 18:
                            message.ct = in.readStringRequireUtf8();
                            break;
                        case 26:
                            message.ai = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserLoginRequest building = new UserLoginRequest();

            private Builder() {
            }

            public Builder setBizId(String bizId) {
                building.bizId = bizId == null ? "" : bizId;
                return this;
            }

            public Builder setCt(String ct) {
                building.ct = ct == null ? "" : ct;
                return this;
            }

            public Builder setAi(String ai) {
                building.ai = ai == null ? "" : ai;
                return this;
            }

            public UserLoginRequest build() {
                UserLoginRequest built = new UserLoginRequest();
                built.bizId = building.bizId;
                built.ct = building.ct;
                built.ai = building.ai;
                return built;
            }
        }
    }

    public static final class UserRegisterRequest {
        private String bizId = "";
        private String name = "";
        private String idNum = "";

        private UserRegisterRequest() {
        }

        public String getBizId() {
            return bizId;
        }

        public String getName() {
            return name;
        }

        public String getIdNum() {
            return idNum;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (!bizId.isEmpty()) {
                    out.writeString(1, bizId);
                }
                if (!name.isEmpty()) {
                    out.writeString(2, name);
                }
                if (!idNum.isEmpty()) {
                    out.writeString(3, idNum);
                }
            });
        }

        public static UserRegisterRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserRegisterRequest message = new UserRegisterRequest();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 10:
                            message.bizId = in.readStringRequireUtf8();
                            break;
                        case 18:
                            message.name = in.readStringRequireUtf8();
                            break;
                        case 26:
                            message.idNum = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserRegisterRequest building = new UserRegisterRequest();

            private Builder() {
            }

            public Builder setBizId(String bizId) {
                building.bizId = bizId == null ? "" : bizId;
                return this;
            }

            public Builder setName(String name) {
                building.name = name == null ? "" : name;
                return this;
            }

            public Builder setIdNum(String idNum) {
                building.idNum = idNum == null ? "" : idNum;
                return this;
            }

            public UserRegisterRequest build() {
                UserRegisterRequest built = new UserRegisterRequest();
                built.bizId = building.bizId;
                built.name = building.name;
                built.idNum = building.idNum;
                return built;
            }
        }
    }

    public static final class UserRegisterResponse {
        private int code;
        private String message = "";
        private int status;
        private int userType;
        private int maxAmount;
        private int signleAmount;
        private int leftAmount;
        private int maxTime;
        private int leftTime;
        private String ai = "";
        private String pi = "";

        private UserRegisterResponse() {
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public int getUserType() {
            return userType;
        }

        public int getMaxAmount() {
            return maxAmount;
        }

        public int getSignleAmount() {
            return signleAmount;
        }

        public int getLeftAmount() {
            return leftAmount;
        }

        public int getMaxTime() {
            return maxTime;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public String getAi() {
            return ai;
        }

        public String getPi() {
            return pi;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (code != 0) {
                    out.writeInt32(1, code);
                }
                if (!message.isEmpty()) {
                    out.writeString(2, message);
                }
                if (status != 0) {
                    out.writeInt32(3, status);
                }
                if (userType != 0) {
                    out.writeInt32(4, userType);
                }
                if (maxAmount != 0) {
                    out.writeInt32(5, maxAmount);
                }
                if (signleAmount != 0) {
                    out.writeInt32(6, signleAmount);
                }
                if (leftAmount != 0) {
                    out.writeInt32(7, leftAmount);
                }
                if (maxTime != 0) {
                    out.writeInt32(8, maxTime);
                }
                if (leftTime != 0) {
                    out.writeInt32(9, leftTime);
                }
                if (!ai.isEmpty()) {
                    out.writeString(10, ai);
                }
                if (!pi.isEmpty()) {
                    out.writeString(11, pi);
                }
            });
        }

        public static UserRegisterResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserRegisterResponse message = new UserRegisterResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 8:
                            message.code = in.readInt32();
                            break;
                        case 18:
                            message.message = in.readStringRequireUtf8();
                            break;
                        case 24:
                            message.status = in.readInt32();
                            break;
                        case 32:
                            message.userType = in.readInt32();
                            break;
                        case 40:
                            message.maxAmount = in.readInt32();
                            break;
                        case 48:
                            message.signleAmount = in.readInt32();
                            break;
                        case 56:
                            message.leftAmount = in.readInt32();
                            break;
                        case 64:
                            message.maxTime = in.readInt32();
                            break;
                        case 72:
                            message.leftTime = in.readInt32();
                            break;
                        case 82:
                            message.ai = in.readStringRequireUtf8();
                            break;
                        case 90:
                            message.pi = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserRegisterResponse building = new UserRegisterResponse();

            private Builder() {
            }

            public Builder setCode(int code) {
                building.code = code;
                return this;
            }

            public Builder setMessage(String message) {
                building.message = message == null ? "" : message;
                return this;
            }

            public Builder setStatus(int status) {
                building.status = status;
                return this;
            }

            public Builder setUserType(int userType) {
                building.userType = userType;
                return this;
            }

            public Builder setMaxAmount(int maxAmount) {
                building.maxAmount = maxAmount;
                return this;
            }

            public Builder setSignleAmount(int signleAmount) {
                building.signleAmount = signleAmount;
                return this;
            }

            public Builder setLeftAmount(int leftAmount) {
                building.leftAmount = leftAmount;
                return this;
            }

            public Builder setMaxTime(int maxTime) {
                building.maxTime = maxTime;
                return this;
            }

            public Builder setLeftTime(int leftTime) {
                building.leftTime = leftTime;
                return this;
            }

            public Builder setAi(String ai) {
                building.ai = ai == null ? "" : ai;
                return this;
            }

            public Builder setPi(String pi) {
                building.pi = pi == null ? "" : pi;
                return this;
            }

            public UserRegisterResponse build() {
                UserRegisterResponse built = new UserRegisterResponse();
                built.code = building.code;
                built.message = building.message;
                built.status = building.status;
                built.userType = building.userType;
                built.maxAmount = building.maxAmount;
                built.signleAmount = building.signleAmount;
                built.leftAmount = building.leftAmount;
                built.maxTime = building.maxTime;
                built.leftTime = building.leftTime;
                built.ai = building.ai;
                built.pi = building.pi;
                return built;
            }
        }
    }

    public static final class UserHeartRequest {
        private String bizId = "";
        private String ct = "";
        private String pi = "";
        private String si = "";
        private String di = "";

        private UserHeartRequest() {
        }

        public String getBizId() {
            return bizId;
        }

        public String getCt() {
            return ct;
        }

        public String getPi() {
            return pi;
        }

        public String getSi() {
            return si;
        }

        public String getDi() {
            return di;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (!bizId.isEmpty()) {
                    out.writeString(1, bizId);
                }
                if (!ct.isEmpty()) {
                    out.writeString(2, ct);
                }
                if (!pi.isEmpty()) {
                    out.writeString(3, pi);
                }
                if (!si.isEmpty()) {
                    out.writeString(4, si);
                }
                if (!di.isEmpty()) {
                    out.writeString(5, di);
                }
            });
        }

        public static UserHeartRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserHeartRequest message = new UserHeartRequest();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 10:
                            message.bizId = in.readStringRequireUtf8();
                            break;
                        case 18:
                            message.ct = in.readStringRequireUtf8();
                            break;
                        case 26:
                            message.pi = in.readStringRequireUtf8();
                            break;
                        case 34:
                            message.si = in.readStringRequireUtf8();
                            break;
                        case 42:
                            message.di = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserHeartRequest building = new UserHeartRequest();

            private Builder() {
            }

            public Builder setBizId(String bizId) {
                building.bizId = bizId == null ? "" : bizId;
                return this;
            }

            public Builder setCt(String ct) {
                building.ct = ct == null ? "" : ct;
                return this;
            }

            public Builder setPi(String pi) {
                building.pi = pi == null ? "" : pi;
                return this;
            }

            public Builder setSi(String si) {
                building.si = si == null ? "" : si;
                return this;
            }

            public Builder setDi(String di) {
                building.di = di == null ? "" : di;
                return this;
            }

            public UserHeartRequest build() {
                UserHeartRequest built = new UserHeartRequest();
                built.bizId = building.bizId;
                built.ct = building.ct;
                built.pi = building.pi;
                built.si = building.si;
                built.di = building.di;
                return built;
            }
        }
    }

    public static final class UserHeartResponse {
        private int code;
        private String message = "";

        private UserHeartResponse() {
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (code != 0) {
                    out.writeInt32(1, code);
                }
                if (!message.isEmpty()) {
                    out.writeString(2, message);
                }
            });
        }

        public static UserHeartResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserHeartResponse message = new UserHeartResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 8:
                            message.code = in.readInt32();
                            break;
                        case 18:
                            message.message = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserHeartResponse building = new UserHeartResponse();

            private Builder() {
            }

            public Builder setCode(int code) {
                building.code = code;
                return this;
            }

            public Builder setMessage(String message) {
                building.message = message == null ? "" : message;
                return this;
            }

            public UserHeartResponse build() {
                UserHeartResponse built = new UserHeartResponse();
                built.code = building.code;
                built.message = building.message;
                return built;
            }
        }
    }

    public static final class UserActiveRequest {
        private String bizId = "";
        private String ct = "";
        private String ai = "";
        private String di = "";
        private int active;

        private UserActiveRequest() {
        }

        public String getBizId() {
            return bizId;
        }

        public String getCt() {
            return ct;
        }

        public String getAi() {
            return ai;
        }

        public String getDi() {
            return di;
        }

        public int getActive() {
            return active;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (!bizId.isEmpty()) {
                    out.writeString(1, bizId);
                }
                if (!ct.isEmpty()) {
                    out.writeString(2, ct);
                }
                if (!ai.isEmpty()) {
                    out.writeString(3, ai);
                }
                if (!di.isEmpty()) {
                    out.writeString(4, di);
                }
                if (active != 0) {
                    out.writeInt32(5, active);
                }
            });
        }

        public static UserActiveRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserActiveRequest message = new UserActiveRequest();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 10:
                            message.bizId = in.readStringRequireUtf8();
                            break;
                        case 18:
                            message.ct = in.readStringRequireUtf8();
                            break;
                        case 26:
                            message.ai = in.readStringRequireUtf8();
                            break;
                        case 34:
                            message.di = in.readStringRequireUtf8();
                            break;
                        case 40:
                            message.active = in.readInt32();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserActiveRequest building = new UserActiveRequest();

            private Builder() {
            }

            public Builder setBizId(String bizId) {
                building.bizId = bizId == null ? "" : bizId;
                return this;
            }

            public Builder setCt(String ct) {
                building.ct = ct == null ? "" : ct;
                return this;
            }

            public Builder setAi(String ai) {
                building.ai = ai == null ? "" : ai;
                return this;
            }

            public Builder setDi(String di) {
                building.di = di == null ? "" : di;
                return this;
            }

            public Builder setActive(int active) {
                building.active = active;
                return this;
            }

            public UserActiveRequest build() {
                UserActiveRequest built = new UserActiveRequest();
                built.bizId = building.bizId;
                built.ct = building.ct;
                built.ai = building.ai;
                built.di = building.di;
                built.active = building.active;
                return built;
            }
        }
    }

    public static final class UserActiveResponse {
        private int code;
        private String message = "";

        private UserActiveResponse() {
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (code != 0) {
                    out.writeInt32(1, code);
                }
                if (!message.isEmpty()) {
                    out.writeString(2, message);
                }
            });
        }

        public static UserActiveResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserActiveResponse message = new UserActiveResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 8:
                            message.code = in.readInt32();
                            break;
                        case 18:
                            message.message = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserActiveResponse building = new UserActiveResponse();

            private Builder() {
            }

            public Builder setCode(int code) {
                building.code = code;
                return this;
            }

            public Builder setMessage(String message) {
                building.message = message == null ? "" : message;
                return this;
            }

            public UserActiveResponse build() {
                UserActiveResponse built = new UserActiveResponse();
                built.code = building.code;
                built.message = building.message;
                return built;
            }
        }
    }

    public static final class UserPayRequest {
        private String bizId = "";
        private String ai = "";
        private int pay;

        private UserPayRequest() {
        }

        public String getBizId() {
            return bizId;
        }

        public String getAi() {
            return ai;
        }

        public int getPay() {
            return pay;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (!bizId.isEmpty()) {
                    out.writeString(1, bizId);
                }
                if (!ai.isEmpty()) {
                    out.writeString(2, ai);
                }
                if (pay != 0) {
                    out.writeInt32(3, pay);
                }
            });
        }

        public static UserPayRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserPayRequest message = new UserPayRequest();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 10:
                            message.bizId = in.readStringRequireUtf8();
                            break;
                        case 18:
                            message.ai = in.readStringRequireUtf8();
                            break;
                        case 24:
                            message.pay = in.readInt32();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserPayRequest building = new UserPayRequest();

            private Builder() {
            }

            public Builder setBizId(String bizId) {
                building.bizId = bizId == null ? "" : bizId;
                return this;
            }

            public Builder setAi(String ai) {
                building.ai = ai == null ? "" : ai;
                return this;
            }

            public Builder setPay(int pay) {
                building.pay = pay;
                return this;
            }

            public UserPayRequest build() {
                UserPayRequest built = new UserPayRequest();
                built.bizId = building.bizId;
                built.ai = building.ai;
                built.pay = building.pay;
                return built;
            }
        }
    }

    public static final class UserPayResponse {
        private int code;
        private String message = "";

        private UserPayResponse() {
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public byte[] toByteArray() {
            return encode(out -> {
                if (code != 0) {
                    out.writeInt32(1, code);
                }
                if (!message.isEmpty()) {
                    out.writeString(2, message);
                }
            });
        }

        public static UserPayResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            UserPayResponse message = new UserPayResponse();
            CodedInputStream in = CodedInputStream.newInstance(data);
            try {
                while (true) {
                    int tag = in.readTag();
                    switch (tag) {
                        case 0:
                            return message;
                        case 8:
                            message.code = in.readInt32();
                            break;
                        case 18:
                            message.message = in.readStringRequireUtf8();
                            break;
                        default:
                            if (!in.skipField(tag)) {
                                return message;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final UserPayResponse building = new UserPayResponse();

            private Builder() {
            }

            public Builder setCode(int code) {
                building.code = code;
                return this;
            }

            public Builder setMessage(String message) {
                building.message = message == null ? "" : message;
                return this;
            }

            public UserPayResponse build() {
                UserPayResponse built = new UserPayResponse();
                built.code = building.code;
                built.message = building.message;
                return built;
            }
        }
    }
}
