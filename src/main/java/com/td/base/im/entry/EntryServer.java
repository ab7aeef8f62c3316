/*
 * Runs the entry server: a MINA acceptor whose sessions pass through an executor, optional logging
 * and the protocol codec before reaching a handler that answers lookups from a shared
 * DistributedDispatcher. init builds that chain, sets socket options from ImBaseConfig and binds
 * the port, then starts a thread that periodically refreshes the dispatcher's master server. main
 * reads the port from configuration and calls init.
 */
package com.td.base.im.entry;

import com.td.base.im.config.ImBaseConfig;
import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.distributed.DistributedDispatcher;
import com.td.base.im.filter.ProtocolFilter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.executor.OrderedThreadPoolExecutor;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryServer
{
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private DistributedDispatcher dispatcher;
    private ImBaseConfig config;
    
    static {
		// Runs at class load, before any acceptor exists, so every IoBuffer allocated afterwards
		// in this JVM is heap-backed.
		IoBuffer.setUseDirectBuffer(false);  
	}

    public void init(int listenPort)
    {
    	// One I/O processor per available CPU, plus one.
    	NioSocketAcceptor acceptor = new NioSocketAcceptor(Runtime.getRuntime().availableProcessors() + 1);
    	
    	config = ImBaseConfig.getInstance();
    	
    	// An ordered pool keeps the events of each session in sequence while different sessions
    	// run on up to 1000 threads.
    	ExecutorService executor = new OrderedThreadPoolExecutor(1000);
    	
    	// Because this filter comes before the codec, decoding and the handler run on pool threads
    	// instead of the I/O processors, and the logging filter sees undecoded bytes.
    	acceptor.getFilterChain().addLast("exector", new ExecutorFilter(executor));
    	
    	if (config.isEnableLoggingFilter())
    	{
    		acceptor.getFilterChain().addLast("logger", new LoggingFilter());
    	}
        
        acceptor.getFilterChain().addLast("codec", new ProtocolFilter(ImBaseConstants.PK_START_FLAG));
        
        dispatcher = new DistributedDispatcher(listenPort,null);
        dispatcher.initRedis(false);
        acceptor.setHandler(new EntryServerSessionHandler(dispatcher));
        
        int receiveBufferSize = config.getReceiveBufferSize();

        // Zero or negative keeps the operating system's default size.
        if (receiveBufferSize > 0)
        {
            acceptor.getSessionConfig().setReceiveBufferSize(receiveBufferSize);
        }

        int sendBufferSize = config.getSendBufferSize();

        if (sendBufferSize > 0)
        {
            acceptor.getSessionConfig().setSendBufferSize(sendBufferSize);
        }

        acceptor.getSessionConfig().setTcpNoDelay(config.isTcpNoDelay());
        acceptor.setReuseAddress(config.isReuseAddress());
        acceptor.setBacklog(config.getBacklog());

        // A failed bind is logged and init returns without the dispatcher lookup or the
        // helper thread.
        try
        {
            acceptor.bind(new InetSocketAddress(listenPort));
            logger.info("EntryServer -> Listening on port " + listenPort);
            System.out.println("EntryServer -> Listening on port " + listenPort);
        }
        catch (IOException e)
        {
            logger.error("EntryServer bind failed!!!", e);
            System.out.println("EntryServer bind failed!!! Please restart : " + e.getMessage());
            acceptor.dispose();
            executor.shutdown();
            return;
        }
        
        dispatcher.findRealServerAddr();
        // The thread is not marked daemon, so it inherits that flag from the calling thread;
        // started from main, it keeps the JVM running.
        new HelpThread().start();
    }

    public static void main(String[] args)
    {
    	EntryServer server = new EntryServer();
        int listenPort = ImBaseConfig.getInstance().getEntryServerPort();
        server.init(listenPort);
    }
    
    // refreshes the master server every five seconds
    class HelpThread extends Thread {
    	@Override
    	public void run() {
    		while(true) {
    			try {
    				Thread.sleep(5000);
    				dispatcher.setMasterServer();
    			}catch (Throwable e) {
    				logger.error(e.getMessage(),e);
    			}
    		}
    	}
    }
}
