package com.td.base.im.core;

/**
 * Wire protocol constants: header layout, command ids, status codes, limits and session keys. The
 * header is 2+16+2+2+2+2 = 26 bytes (Start through FromLen), matching PK_HEAD_LENGTH. Each reply
 * id is its request id with the top bit set, so TOK_LOGIN 0x01 pairs with TOK_LOGIN_RESP
 * 0x80000001 = 0x01 | 0x80000000. As ints, reply ids are negative, and ImBaseClientSessionHandler
 * relies on that sign to tell replies from requests. Changing a command id therefore means
 * changing both halves of the pair.
 */
public class ImBaseConstants {
    /**
     * <p>
     * packet格式定义
     * 
     * <pre>
     * <pre>-----------------------------------------------------------------------------------------
     * |                                          Header                                         |                     |
     * -----------------------------------------------------------------------------------------|                     |
     * |   Start      |  UUID   |    Length    |  Command    |    MD5      |    FromLen  |         From          |Target|Body   |
     * |   2Bytes    |16Bytes |   2Bytes     |  2Bytes     |   2Bytes   |2Bytes      |From data        |              |           |
     * -----------------------------------------------------------------------------------------
     * 
     *</pre>
     *start: packet头标记,比如标记登陆报文需要二次校验客户端合法性(预留)
     *UUID: packet对应请求的UUID
     *length:Start-Body 整个包的长度
     *Command:业务相关命令字
     *MD5: Body部分做MD5Hash后的值
     *FromLen: From数据字节长度(2BYTES)
     *From: From.From=from.UUID + from.更新DATE.FromId(8BYTES)
     *Body: [0-30K]数据长度 业务数据明细 注意业务上要做Body的UNZIP处理(请尽量不要大于1.5K)
     * </p>
     */
    /** packet头标记,比如标记登陆报文需要二次校验客户端合法性 **/
    public static final byte PK_START_FLAG = 0x00;

    /** packet中包含的UUID长度 **/
    public static final int PK_UUID_LENGTH = 16;

    /** 单个packet Header部分总长度 **/
    public static final int PK_HEAD_LENGTH = 26;

    /** 字符集 **/
    public static final String DEFAULT_CHARSET = "GBK";

    /**
     * <p>
     * 业务命令--用户登陆
     * <p>
     * <pre>
     * ----------------------------------------------------------------------------
     * |                                               Body                                                         |
     * ----------------------------------------------------------------------------
     * |  UserNameLen  |     UserName      |         TimeStamp           |                                                          |
     * |  1Byte         |   Depends on UserNameLen  |    14Bytes(yyyyMMddHHmmss) |                                               |
     * |----------------------------------------------------------------------------
     * | MD5SignLen     |   MD5Sign     |   MAC Length  |   MAC Data   | Extended InformationLen |   Extended Information |
     * |  1Byte             | 32Bytes           |   1Byte        |     Depends on MACLength  |        1Byte                 |           Depends on ExInfoLen    |
     * |----------------------------------------------------------------------------
     * | Device Type  | Device Code  | Interface Type | Login String Length | String |
     * |  1Byte            |  8Bytes        |   1Byte          |      1Byte             | Login String |
     * ------------------------------------------------------
     * |                            | Sequence Length | Sequence            |
     * |                            |           1Byte         |     16Bytes         |
     * ----------------------------------------------------------------------------
     * 
     * Sequence:客户端生成的序列号（不是服务器生成的） 服务器可以acl一把增强客户端合法性
     * <p>
     * Extended Information 业务相关的一些字段
     */
    public static final int TOK_LOGIN = 0x01;
    /**
     * <p>
     * 业务命令--用户登陆返回
     * <p>
     * <pre>
     * --------------------------------------------------
     * |                                Body                                 |
     * --------------------------------------------------
     * |  Status                  |                                        |
     * |  1Byte                    |                                          |
     * |------------------------------------------
     * UserName:客户端发送的userName信息
     * <p>
     * TimeStamp:客户端发送的报文内带的时间戳信息
     * <p>
     * MD5Sign:客户端发送的报文内带的MD5签名Entry:
     * <p>
     * 
     * <pre>{@code
     * 1-用户名密码错误
     * 2-时间戳无效
     * 3-platform错误
     * 5-拒绝登录
     * 8-该用户已登录
     * 默认详见TOK_LOGIN_RESP_STATUS_XXX
     * }</pre>
     * 
     */
    public static final int TOK_LOGIN_RESP = 0x80000001;
    /**
     * Login reply statuses travel in one body byte. ImBaseClient treats only 0 as success; every
     * other value counts as a failed login and is passed to the listener unchanged.
     */
    public static final byte TOK_LOGIN_RESP_STATUS_SUCCEED = 0x00;
    public static final byte TOK_LOGIN_RESP_STATUS_FAIL_USER_PWD_INVALID = 0x01;
    public static final byte TOK_LOGIN_RESP_STATUS_FAIL_TIME_INVALID = 0x02;
    public static final byte TOK_LOGIN_RESP_STATUS_FAIL_NET_INVALID = 0x03;
    public static final byte TOK_LOGIN_RESP_STATUS_FAIL_TOKEN_ERROR = 0x04;
    /**
     * On 8 the session handler marks the client as kicked out before reporting the status.
     */
    public static final byte TOK_LOGIN_RESP_STATUS_FAIL_SAME_USER_LOGINED = 0x08;

    /** 终端发来的的登陆报文中 表示同类型的登陆 应该拒绝掉 **/
    public static final byte TOK_LOGIN_RESP_STATUS_FAIL_SAME_USER_LOGINED_MUTE = 0x09;

    public static final int TIMESTAMP_TIMEOUT = 480;

    /**
     * <p>
     * 业务命令--查找入口
     * <p>
     * <pre>
     * ----------------------------------------------------------------------------
     * |                                               Body                                                         |
     * ----------------------------------------------------------------------------
     * |                                                                             |   90Bytes     |
     * ----------------------------------------------------------------------------
     * | Server Name Length | Server Name      | Timestamp           |                                                          |
     * | 1Byte                     | Depends on servername   | 14Bytes(yyyyMMddHHmmss) |                                               |
     * |----------------------------------------------------------------------------
     * | Sign	Length           | Sign         | Brock ID |
     * |	1Byte                          | 32Bytes           |   8Bytes              | 
     * |----------------------------------------------------------------------------
     * | Sub Brock ID        |                                    |       |
     * | 8Bytes                  |                                    |       |
     * ----------------------------------------------------------------------------
     * | Type Length         | Type Extended Information Contetnt   |
     * |1Byte          | 60bytes       |
     * ----------------------------------------------------------------------------
     * 
     * Sign:签名
     * 
     * Type Extended Information Contetnt 各业务类型需要传递额外的信息 
     * 终端登陆的类型：0:在原公网登陆 1:IMStorm命令之间处理 或者跳转
     * 策略部分公网 部分IMStorm2,如果IMStorm之间通讯那么需要开启两个端口，此处为0 代表使用原公网端口 1:使用IMStorm2的端口
     */
    public static final int TOK_FIND_ENTRY = 0x10;
    /**
     * <p>
     * 业务命令--查找入口返回
     * <p>
     * <pre>
     * --------------------------------------------------
     * |                                Body                                 |
     * --------------------------------------------------
     * | Type Length |  Entry IP | Separator| Port                      |
     * | 1Byte           |  Depends |  60bytes;          |  4bytes |
     * --------------------------------------------------
     * | Brock Type    | Target Content |   |  |
     * | 1Byte            |  60byte                               |      |  |
     * |------------------------------------------
     * | Sign Length |  Sign |
     * | 1Byte                |  32Bytes                 | 
     * ----------------------------------------------------------------------------
     * 
     * Port 开启的终端长连接端口
     * 
     * Brock Type 标识哪一种 心跳策略 序列
     * 
     * Target Content 标题哪一种 策略
     */
    public static final int TOK_FIND_ENTRY_RESP = 0x80000010;

    /**
     * <p>
     * Quit业务命令
     * <p>
     * <pre>
     * -------------------------------------------------------------------
     * |                                               Body                                   |
     * -------------------------------------------------------------------
     * | Reason   |        |
     * | 1Byte |        |
     * ------------------------------------------------------------------
     * Reason
     * 下线原因（方便客户端--可以UI提示....） 详参{@link ImBaseConstants#TOK_QUIT_STATUS_NORMAL} 
     * {@link ImBaseConstants#TOK_QUIT_STATUS_KICKOUT}
     *{@link ImBaseConstants#TOK_QUIT_STATUS_KICKOUT_MUTE}
     * 
     */
    public static final int TOK_QUIT = 0x02;

    // 接下来定义三种情况，一般来说第一种先发，第二种后发
    // 1=和旧JID在同一设备上互相踢下线 2= 已经和旧JID在同一设备上互相踢下线 按不发送离线消息处理
    public static final byte TOK_QUIT_STATUS_NORMAL = 0x00;
    /**
     * Quit reason 1 sets the client's kicked-out flag before the handler is told.
     */
    public static final byte TOK_QUIT_STATUS_KICKOUT = 0x01;

    /**
     * Quit reason 2 is only logged, but the handler still receives it and the quit is still
     * acknowledged.
     */
    public static final byte TOK_QUIT_STATUS_KICKOUT_MUTE = 0x02;

    /**
     * <p>
     * Quit业务命令响应
     */
    public static final int TOK_QUIT_RESP = 0x80000002;

    /**
     * <p>
     * 业务命令--保活
     */
    public static final int TOK_ACT = 0x03;

    /**
     * <p>
     * 业务命令--保活返回
     */
    public static final int TOK_ACT_RESP = 0x80000003;

    /**
     * <p>
     * Forward业务命令:消息转发（服务器之间/用户进程之间）
     * <p>
     * <pre>
     * -------------------------------------------------------------------
     * |                                               Body                                   |
     * -------------------------------------------------------------------
     * |                                   Target User Length| Target User Sign  | Source User Sign | ForwardContentLen |
     * |                                  |      1Byte                | Depends on targetUserLen | Depends on fromDeviceIdlen  |        2Bytes             |
     * -------------------------------------------------------------------
     * | Forward Content
     * | Depends on ForWardContentLen
     * ------------------------------------------------------------------
     * 
     * Forward Content:转发的原始内容（比如发送本条Forward所在消息的MCFPClient发送给服务器的原始内容）
     * <p>
     * 
     */
    public static final int TOK_FORWARD = 0x05;
    /**
     * <p>
     * Forward业务命令 消息转发操作结果返回
     * <p>
     * <pre>
     * ---------------------------------------------------------
     * |                                         Body                                |
     * ---------------------------------------------------------
     * | Code      |          |                                               |
     * | 1Byte       |          |                                               |
     * ---------------------------------------------------------
     * | guid |  tGuid
     * | 256bytes
     * ---------------------------------------------------------
     * 
     * Status:默认见下面定义TOK_FORWARD_RESP_STATUS_XXXX
     * 
     * MsgContent:待上传appServer进行压缩 并转发给对方
     */
    public static final int TOK_FORWARD_RESP = 0x80000005;
    /**
     * Success is 0, carried in the reply's one-byte code.
     */
    public static final byte TOK_FORWARD_RESP_STATUS_SUCCEED = 0x00;

    /**
     * <p>
     * Remove业务命令:删除用户进程的位图中对应的key
     * <p>
     * <pre>
     * -------------------------------------------------------------------
     * |                                               Body                                   |
     * -------------------------------------------------------------------
     * |                                   DeviceId         |
     * |                                   Depends on deviceIdLen   |
     * -------------------------------------------------------------------
     * 
     * DeviceId:用户进程ID(见UserProcessor定义)
     */
    public static final int TOK_REMOVE_DISTMAP_KEY = 0x06;
    /**
     * <p>
     * Remove业务命令 删除用户进程的位图中对应的key操作返回
     * <p>
     * <pre>
     * ---------------------------------------------------------
     * |                                         Body                                |
     * ---------------------------------------------------------
     * | Status      |          |                                               |
     * | 1Byte       |          |                                               |
     * ---------------------------------------------------------
     * 
     * Status:默认见下面定义TOK_REMOVE_DIST_MAP_KEY_RESP_STATUS_XXXX
     */
    public static final int TOK_REMOVE_DISTMAP_KEY_RESP = 0x80000006;
    /**
     * Success is 0, carried in the reply's one-byte status.
     */
    public static final byte TOK_REMOVE_DIST_MAP_KEY_RESP_STATUS_SUCCEED = 0x00;

    /**
     * [1,30K]之间
     */
    public static final int MAX_PACKAGE_SIZE = 30 * 1024;
    public static final int CONTENT_MAX_LENGTH = 10214;

    /** session里代表协议版本的key **/
    public static final String SESSION_KEY_PROTOCOL_VERSION = "ver";

    /** session里代表sessionname的key **/
    public static final String SESSION_KEY_SESSION_NAME = "sessionName";

    /** session里代表userName的key **/
    public static final String SESSION_KEY_USER_NAME = "userName";

    /** 服务器连接名字标识前缀 **/
    public static final String SERVER_CLIENT_NAME_PREFIX = "$$$server";

    /** 内部后台服务器彼此彼此相连时用户名码位数 **/
    public static int SERVER_CLIENT_NO = 0;

    /**
     * 链接枢纽服务器需要用的用户名
     */
    public static final String SERVER_LOGIN_NAME_FLAG = "";
    /**
     * 业务命令--客户端传输类型
     */

    public static final int TRANSMIT_TYPE_SERVER = 1;

    /**
     * 业务命令--客户端传输类型 - 服务端到客户端
     */
    public static final int TRANSMIT_TYPE_CLIENT = 2;

    /**
     * 登陆类型 1=用户名+密码 2=令牌
     */
    public static final byte LOGIN_TYPE_BY_PASSPORD = 0x01;
    /**
     * ImBaseClient starts with password login and switches to this value when setToken is called.
     * Its field is an int, so this byte is widened.
     */
    public static final byte LOGIN_TYPE_BY_TOKEN = 0x02;

    public static final int MAX_PING_TIME = 30;

    /**
     * 10 * 1000L = 10000 ms, a 10-second connect timeout. It is a long to match
     * setConnectTimeoutMillis.
     */
    public static final long CLIENT_CONNECT_TIMEOUT = 10 * 1000L;

    // 加密秘钥
    private static final byte keyByte1 = 0x00;
    /**
     * These bytes are referenced only through the four arrays below, in declaration order.
     */
    private static final byte keyByte2 = 0x00;
    private static final byte keyByte3 = 0x00;
    private static final byte keyByte4 = 0x00;
    private static final byte keyByte5 = 0x00;
    private static final byte keyByte6 = 0x00;
    private static final byte keyByte7 = 0x00;
    private static final byte keyByte8 = 0x00;
    private static final byte keyByte9 = 0x00;
    private static final byte keyByte10 = 0x00;
    private static final byte keyByte11 = 0x00;
    private static final byte keyByte12 = 0x00;
    private static final byte keyByte13 = 0x00;
    private static final byte keyByte14 = 0x00;
    private static final byte keyByte15 = 0x00;
    private static final byte keyByte16 = 0x00;
    private static final byte keyByte17 = 0x00;
    private static final byte keyByte18 = 0x00;
    private static final byte keyByte19 = 0x00;
    private static final byte keyByte20 = 0x00;
    private static final byte keyByte21 = 0x00;
    private static final byte keyByte22 = 0x00;
    private static final byte keyByte23 = 0x00;
    private static final byte keyByte24 = 0x00;
    private static final byte keyByte25 = 0x00;
    private static final byte keyByte26 = 0x00;
    private static final byte keyByte27 = 0x00;
    private static final byte keyByte28 = 0x00;
    private static final byte keyByte29 = 0x00;
    private static final byte keyByte30 = 0x00;

    private static final byte keyByte31 = 0x00;
    private static final byte keyByte32 = 0x00;
    private static final byte keyByte33 = 0x00;
    private static final byte keyByte34 = 0x00;
    private static final byte keyByte35 = 0x00;
    private static final byte keyByte36 = 0x00;
    private static final byte keyByte37 = 0x00;
    private static final byte keyByte38 = 0x00;
    private static final byte keyByte39 = 0x00;
    private static final byte keyByte40 = 0x00;

    /**
     * keyByte1 through keyByte10, in order. Each of the four arrays holds exactly 10 bytes.
     */
    public static final byte[] FIRST = {keyByte1, keyByte2, keyByte3, keyByte4, keyByte5,
            keyByte6, keyByte7, keyByte8, keyByte9, keyByte10};

    /**
     * keyByte11 through keyByte20, in order.
     */
    public static final byte[] SECOND = {keyByte11, keyByte12, keyByte13, keyByte14, keyByte15,
            keyByte16, keyByte17, keyByte18, keyByte19, keyByte20};

    /**
     * keyByte21 through keyByte30, in order.
     */
    public static final byte[] THIRD = {keyByte21, keyByte22, keyByte23, keyByte24, keyByte25,
            keyByte26, keyByte27, keyByte28, keyByte29, keyByte30};

    /**
     * keyByte31 through keyByte40, in order.
     */
    public static final byte[] FOURTH = {keyByte31, keyByte32, keyByte33, keyByte34, keyByte35,
            keyByte36, keyByte37, keyByte38, keyByte39, keyByte40};


}
