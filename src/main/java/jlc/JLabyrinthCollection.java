/*
 * Program entry and the window that hosts the menu panel. main puts 20-point fonts on labels,
 * panels and text components and 12-point fonts on the other Swing components in UIManager. It
 * then calls JLabyrinthAnother.jlamain, and only when that throws an Error does jlcmain build,
 * centre and show this frame. The constructor stores the JLC_Main panel in static Main, and
 * JLCEvent hides it along with the static JLC when a game starts. Window activation hands focus to
 * the panel so its key listener receives keys, and closing the window exits the JVM.
 */
package jlc;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import jl_share.JLFrame;

import jla.JLabyrinthAnother;

public class JLabyrinthCollection extends JFrame {
    JButton JB;
    JLabel JL;
    JPanel JP;

    static JLC_Main Main;

    static String font_name = "Monospaced";

    static JLabyrinthCollection JLC;

    String[] ARGS;

        //コンストラクタ
    JLabyrinthCollection() {
		// Nothing closes by default; the window closes only through windowClosing calling
		// System.exit(0).
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener
		(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
				public void windowActivated(WindowEvent e)
				{
					// Focus is requested again on every activation, because JLC_Main only hears
					// keys while it owns focus.
					Main.requestFocus();
				}
			}
		);
		setTitle("JLabyrinthCollection");

    	//パネル指定
    	Main = new JLC_Main(ARGS);

    	// BorderLayout adds its gap after each zero-sized region: West adds a width of 798 and
    	// North a height of 598. pack() therefore sizes the panel to about 798x598 plus insets.
    	Canvas canvas = new Canvas();
    	Canvas canvas2 = new Canvas();		//左右余白
    	canvas.setSize(0, 0);
    	canvas2.setSize(0, 0);
    	Main.setLayout(new BorderLayout(798, 598));
    	Main.add(canvas, "North");
    	Main.add(canvas2, "West");

    	// Both images share ID 1, so the icon is set only after both have loaded or failed. A wait
    	// interrupted by an exception is ignored and the code goes on.
    	MediaTracker tracker = new MediaTracker(this);
		Toolkit toolkit = getToolkit();
		Image image = toolkit.createImage(JLFrame.class.getResource("img/icon.png"));
		Main.cur = toolkit.createImage(JLFrame.class.getResource("img/cursor.png"));
		tracker.addImage(image, 1);
		tracker.addImage(Main.cur, 1);
		try {
			tracker.waitForID(1);
		} catch (Exception e) {
		}
        setIconImage(image);

    	getContentPane().setLayout(new BorderLayout(0, 0));
    	getContentPane().add(Main, "Center");
        // pack() must follow adding Main so the frame takes the panel's preferred size.
        pack();

        setResizable(false);
        //メインに焦点
        Main.requestFocus();
    }

    //レイアウト、表示
    void display(){
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		// The size is clamped to the screen before centring. Example: an 800x600 frame on a
		// 1920x1080 screen is placed at (560,240).
		if(frameSize.height > screenSize.height) {
		    frameSize.height = screenSize.height;
		}
		if(frameSize.width > screenSize.width) {
		    frameSize.width = screenSize.width;
		}
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		setResizable(false);
		validate();
		setTitle("JLabyrinthCollection");
		setVisible(true);
    }

    //ダイアログボタンの処理
	public void actionPerformed(ActionEvent actionevent) {
		// Exits when the event came from JB.
		if(actionevent.getSource() == JB) {
		    setVisible(false);
		    System.exit(0);
		}
	}

    public static void main(String[] args) {
    	Font font= new Font(font_name, Font.PLAIN, 20);
    	Font font2= new Font(font_name, Font.PLAIN, 12);
    	//ボタンなど、英数字用
    	UIManager.put("Button.font", font2);
		UIManager.put("ToggleButton.font", font2);
		UIManager.put("RadioButton.font", font2);
		UIManager.put("CheckBox.font", font2);
		UIManager.put("ColorChooser.font", font2);
		UIManager.put("ComboBox.font", font2);
		UIManager.put("Label.font", font);
		UIManager.put("List.font", font2);
		UIManager.put("MenuBar.font", font2);
		UIManager.put("MenuItem.font", font2);
		UIManager.put("MenuItem.acceleratorFont", font2);
		UIManager.put("RadioButtonMenuItem.font", font2);
		UIManager.put("RadioButtonMenuItem.acceleratorFont", font2);
		UIManager.put("CheckBoxMenuItem.font", font2);
		UIManager.put("CheckBoxMenuItem.acceleratorFont", font2);
		UIManager.put("Menu.font", font2);
		UIManager.put("Menu.acceleratorFont", font2);
		UIManager.put("PopupMenu.font", font2);
		UIManager.put("OptionPane.font", font2);
		UIManager.put("Panel.font",font);
		UIManager.put("ProgressBar.font", font2);
		UIManager.put("ScrollPane.font", font2);
		UIManager.put("ViewPort.font", font2);
		UIManager.put("TabbedPane.font", font2);
		UIManager.put("Table.font", font2);
		UIManager.put("TableHeader.font", font2);
		UIManager.put("TextField.font", font);
		UIManager.put("PasswordField.font", font);
		UIManager.put("TextArea.font", font);
		UIManager.put("TextPane.font", font);
		UIManager.put("EditorPane.font", font);
		UIManager.put("TitledBorder.font",font2);
		UIManager.put("ToolBar.font",font2);
		UIManager.put("ToolTip.font",font2);
		UIManager.put("Tree.font", font2);

        // Only an Error thrown by jlamain leads to jlcmain; an Exception propagates out of main.
        try{
        	JLabyrinthAnother.jlamain(args);
        } catch(Error e){
        	jlcmain(args);
        }
    }

	public static void jlcmain(String[] args){
		// The static JLC is set before the frame is shown, so JLCEvent can hide it later.
		JLC = new JLabyrinthCollection();
        JLC.validate();
        // The frame is centred the same way as in display(): clamped to the screen size, then
        // offset by half the leftover space.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = JLC.getSize();
        if(frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if(frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        JLC.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        JLC.setVisible(true);
	}
}
