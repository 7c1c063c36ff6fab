package jl_share;

import java.io.BufferedInputStream;

import javazoom.jl.player.Player;

/**
 * Plays one MP3 entry of a JLZip on its own thread, over and over until stop().
 */
public class JLBgm {
	JLZip zip;
	Player player;
	volatile Thread thread;

	public JLBgm(JLZip zip){
		this.zip=zip;
	}

	public synchronized void bgm_start(final String path){
		stop();
		final Thread me=new Thread(){
			public void run(){
				while(thread==this){
					try{
						Player p=new Player(new BufferedInputStream(zip.getInputStream(path)));
						synchronized(JLBgm.this){
							if(thread!=this){ p.close(); return; }
							player=p;
						}
						p.play();
						// A track that plays nothing would loop without pause.
						Thread.sleep(100);
					}catch(Throwable e){
						return;
					}
				}
			}
		};
		me.setDaemon(true);
		thread=me;
		me.start();
	}

	public synchronized void stop(){
		thread=null;
		if(player!=null){
			try{player.close();}catch(Throwable e){}
			player=null;
		}
	}
}
