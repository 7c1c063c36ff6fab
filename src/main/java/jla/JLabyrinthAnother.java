/*
 * Holds the game's shared state in static fields and builds the main window around the JLA_Main
 * panel. jlamain creates the frame, whose constructor builds Main, loads saved data with Reading,
 * loads the icon and cursor images and packs the window; jlamain then centers the frame, shows it
 * and starts the opening through Main. Writing and Reading keep money, items, the L grid and the B
 * flags in two files under jla_data, and All_Writing also saves each party member.
 */
package jla;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jl_share.JLFrame;

public final class JLabyrinthAnother extends JFrame{
	/**
	 * Other classes reach the shared state through this field. It must exist before Reading runs,
	 * because Reading fills its money and item list.
	 */
	static JLA_Main Main;

	//システムデータ
	static boolean[] B = new boolean[110];
	
	//システムデータ2
	static String font_name = "Monospaced";
	static boolean boss = false;
	
	//FieldCustomデータ
	static JLabyrinthAnother JLA;
	/**
	 * Saved and loaded as 10*20*20 = 4000 booleans in i, j, k order, ahead of B.
	 */
	static boolean[][][] L = new boolean[10][20][20];

	JLabyrinthAnother(){
		super();
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			// Closing exits at once without saving; activation gives keyboard focus back to Main
			// so key events reach it.
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
			public void windowActivated(WindowEvent e) {
				Main.requestFocus();
			}
		});
		
		this.setTitle("JLabyrinthAnother");
		
		Main = new JLA_Main();
		Canvas c = new Canvas();// downspace -> "North"
		Canvas h = new Canvas();// leftspace -> "West"
		c.setSize(0, 0);
		h.setSize(0, 0);
		
		// Under BorderLayout's sizing, the two zero-size edge canvases count each gap once, so
		// Main prefers about 798 by 598, which pack() then uses.
		Main.setLayout(new BorderLayout(798,598));
		Main.add(c,"North");
		Main.add(h,"West");
		
		// Runs after Main exists and before the window is shown, so the saved money, items and
		// flags are in place when the opening starts.
		JLabyrinthAnother.Reading();
		
		MediaTracker tracker = new MediaTracker(this); 
		Toolkit toolkit = getToolkit();
		Image icon_img = toolkit.createImage(JLFrame.class.getResource("img/icon.png"));
		Main.cur = toolkit.createImage(JLFrame.class.getResource("img/cursor.png"));
		tracker.addImage(icon_img,1);
		tracker.addImage(JLabyrinthAnother.Main.cur,1);
		// Waits for both images in group 1 so the icon is ready; an interrupt or load error is
		// ignored.
		try{tracker.waitForID(1);}catch(Exception e){}
		this.setIconImage(icon_img);
		
		getContentPane().setLayout(new BorderLayout(0,0));
		getContentPane().add(Main, "Center");
		pack();
		setResizable(false);
		Main.requestFocus();
	}
	static final void All_Writing(){
		Writing();
		for(int i=0;i < Main.party.size();i++){
			Mikata.Writing((Mikata)Main.party.get(i));
		}
	}
	/**
	 * system holds a header, money, then one id byte per item (at most 199). system2 holds a
	 * header, the 10x20x20 L grid, then the B flags. A failed write or close is shown in a dialog.
	 */
	static final void Writing(){
		DataOutputStream dos = null;
		DataOutputStream dos2 = null;
		boolean written = false;
		try{
			//システムデータ
			dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jla_data/system")));
			dos.writeUTF("JLAsystem_file_made_by_mori");
			//データ内容書き込み
			dos.writeInt(Main.money);
			for(int i=0;i < 199;i++){
				if(i<Main.item.size()){
					Item item = (Item)Main.item.get(i);
					dos.writeByte(item.get_id());
					// Ids 40 to 50 carry an extra effect int after the id byte, and Reading uses
					// the same range to know when to read it.
					if (item.get_id()>=40 && item.get_id()<=50){
						dos.writeInt(item.get_effect());
					}
				}else{
					break;
				}
			}
			
			//システムデータ２
			dos2 = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jla_data/system2")));
			dos2.writeUTF("JLAsystem_file_made_by_mori");
			for(int i=0;i < 10;i++){
				for(int j=0;j < 20;j++){
					for(int k=0;k < 20;k++){
						dos2.writeBoolean(L[i][j][k]);
					}
				}
			}
			for(int i=0;i < B.length;i++){
				dos2.writeBoolean(B[i]);
			}
			// Set only after both files are fully written, and a failed close clears it again. If
			// the first file fails to open, dos2 stays null and its close fails too.
			written = true;
		}catch(Exception e){}
		try{dos.close();}catch(Exception e){written = false;}
		try{dos2.close();}catch(Exception e){written = false;}
		// The dialog takes the release of the Z that saved, so z is cleared as after JLADialog.
		if(!written){JOptionPane.showMessageDialog(JLA, "書き込みエラーです"); Main.z = false;}
	}
	static final void Reading(){
		DataInputStream dis = null;
		DataInputStream dis2 = null;
		try{
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream("jla_data/system")));
			String key = dis.readUTF();
			// Both headers must match before anything is loaded. Since exceptions are ignored, a
			// missing file or wrong header leaves the fields as they were, and an error partway
			// through keeps whatever was already read.
			if(key.equals("JLAsystem_file_made_by_mori")){
				dis2 = new DataInputStream(new BufferedInputStream(new FileInputStream("jla_data/system2")));
				String key2 = dis2.readUTF();
				if(key2.equals("JLAsystem_file_made_by_mori")){
					//システムデータ２読み込み
					for(int i=0;i < 10;i++){
						for(int j=0;j < 20;j++){
							for(int k=0;k < 20;k++){
								L[i][j][k] = dis2.readBoolean();
							}
						}
					}
					for(int i=0;i < B.length;i++){
						B[i] = dis2.readBoolean();
					}
					
					//システムデータ読み込み
					Main.money = dis.readInt();
					int itemcounter = 0;// 199個まで読み込み
					boolean flag = true;
					// Reads id bytes until the end of the file or until 199 items, reading the
					// extra effect int for ids 40 to 50.
					while(flag){
						try{
							byte id = dis.readByte();
							Item item = null;
							if(id>=40 && id<=50){
								int effect = dis.readInt();
								item = new Item(id,effect);
							}else{
								item = new Item(id);
							}
							Main.item.add(item);
							itemcounter++;
							if(itemcounter==199){
								flag = false;
							}
						}catch(Exception e){// ファイル終端で読み込み終了
							flag = false;
						}
					}
				}
			}
		}catch(Exception e){}
		try{dis.close();}catch(Exception e){}
		try{dis2.close();}catch(Exception e){}
	}
	final void start_opening(){
		Main.start_opening();
	}
	public static void jlamain(String[] args){
		//frame表示
		JLA = new JLabyrinthAnother();
		//Validate frames that have preset sizes
        JLA.validate();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension JFrameSize = JLA.getSize();
        // The clamped size is used only for the centering math: a frame 1000 pixels wide on an
        // 800-pixel screen is placed at x 0.
        if (JFrameSize.height > dim.height) {
        	JFrameSize.height = dim.height;
        }
        if (JFrameSize.width > dim.width) {
        	JFrameSize.width = dim.width;
        }
        JLA.setLocation((dim.width - JFrameSize.width) / 2, (dim.height - JFrameSize.height) / 2);
		JLA.setVisible(true);
		JLA.start_opening();
	}
}
