package com.td.base.im.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the IM server settings: local and foreign IPs, the entry port, the snapshot expiry, the
 * worker thread count, the Redis connection and the socket options. They are read from im.conf
 * (the file named by -Dim.conf, else ./im.conf, else im.conf on the class path): each key is a
 * field's name, and a key that is missing keeps the field's default.
 */
public class ImBaseConfig {

    private static final String CONFIG_FILENAME = "im.conf";
    private static ImBaseConfig instance;

    private String localIP;
    private String foreignIP;
    private int entryServerPort;
    /**
     * Seconds, as the getter's own note says.
     */
    private int serverUserShapshotExpiredSeconds;
    private int processThreadCount;
    private String redisServer;
    private String redisPassword;

    // 以下这些为socket相关的属性
    private int soLinger;
    private int backlog;
    private int receiveBufferSize;
    private int sendBufferSize;
    private boolean tcpNoDelay;
    private boolean reuseAddress;
    private boolean enableLoggingFilter;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    public ImBaseConfig() {
        Properties p = new Properties();
        String path = System.getProperty(CONFIG_FILENAME, CONFIG_FILENAME);
        try {
            InputStream in = new java.io.File(path).isFile() ? new FileInputStream(path)
                    : getClass().getClassLoader().getResourceAsStream(CONFIG_FILENAME);
            if (in == null) {
                logger.warn("{} not found, defaults used", CONFIG_FILENAME);
                return;
            }
            try {
                p.load(in);
            } finally {
                in.close();
            }
            for (Field f : ImBaseConfig.class.getDeclaredFields()) {
                String v = p.getProperty(f.getName());
                if (v == null) {
                    continue;
                }
                v = v.trim();
                if (f.getType() == int.class) {
                    f.setInt(this, Integer.parseInt(v));
                } else if (f.getType() == boolean.class) {
                    f.setBoolean(this, Boolean.parseBoolean(v));
                } else if (f.getType() == String.class) {
                    f.set(this, v);
                }
            }
        } catch (IOException e) {
            logger.error("cannot read " + path, e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用户服务器快照时间--单位 秒
     * 
     * @return int
     */
    public int getServerUserShapshotExpiredSeconds() {
		return serverUserShapshotExpiredSeconds;
	}

	/**
     * 入口服务器的端口
     * 
     * @return int
     */
    public int getEntryServerPort() {
        return entryServerPort;
    }

    /**
     * 用户连接会话地址
     * 
     * @return String
     */
    public String getRedisServer() {
		return redisServer;
	}

	/**
     * Redis服务器连接密码
     * 
     * @return String
     */
    public String getRedisPassword() {
		return redisPassword;
	}

	/**
     * 业务处理线程数量
     * 
     * @return int
     */
    public int getProcessThreadCount() {
        return processThreadCount;
    }

    public int getSoLinger() {
        return soLinger;
    }

    public int getBacklog() {
        return backlog;
    }

    public int getReceiveBufferSize() {
        return receiveBufferSize;
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }

    public boolean isEnableLoggingFilter() {
        return enableLoggingFilter;
    }

    public boolean isTcpNoDelay() {
        return tcpNoDelay;
    }

    public boolean isReuseAddress() {
        return reuseAddress;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getForeignIP() {
        return foreignIP;
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static synchronized ImBaseConfig getInstance() {
    	if (instance == null) {
    	    instance = new ImBaseConfig();
    	}
    	return instance;
    }
    
    public static void main(String[] args) {
    }
}
