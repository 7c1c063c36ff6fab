/*
 * Loads one job's stats from the archive entry jla/jla_data/J<id> through Main.jla_zip and exposes
 * them through getters. The entry must start with the expected header and the same id; then a
 * name, eight base values and eight bonus values are read, in getter order. On a mismatch or an
 * error the fields keep their defaults, zero and a null name.
 */
package jla;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

final class Job {
	private String name;
	private int maxhp;
	private int maxmp;
	private int chikara;
	private int tairyoku;
	private int maryoku;
	private int seishin;
	private int hayasa;
	private int un;
	private int maxhpbns;
	private int maxmpbns;
	private int chikarabns;
	private int tairyokubns;
	private int maryokubns;
	private int seishinbns;
	private int hayasabns;
	private int unbns;
	private short id;
	Job(short id){
		DataInputStream dis = null;
		try{
			dis = new DataInputStream(new BufferedInputStream(JLabyrinthAnother.Main.jla_zip.getInputStream("jla/jla_data/J"+id)));
			String key = dis.readUTF();
			// this.id takes the stored id even when it differs from the requested one, and in that
			// case nothing more is read.
			if(key.equals("JLAjobfile_made_by_mori") && id == (this.id = dis.readShort())){
				name = dis.readUTF();
				maxhp = dis.readInt();
				maxmp = dis.readInt();
				chikara = dis.readInt();
				tairyoku = dis.readInt();
				maryoku = dis.readInt();
				seishin = dis.readInt();
				hayasa = dis.readInt();
				un = dis.readInt();
				maxhpbns = dis.readInt();
				maxmpbns = dis.readInt();
				chikarabns = dis.readInt();
				tairyokubns = dis.readInt();
				maryokubns = dis.readInt();
				seishinbns = dis.readInt();
				hayasabns = dis.readInt();
				unbns = dis.readInt();
			}
		}catch(Exception e){ System.out.println("エラーくさ"); }
		try{dis.close();}catch(Exception e){}
	}
	short get_id(){ return id; }
	String get_name(){ return name; }
	int get_maxhp(){ return maxhp; }
	int get_maxmp(){ return maxmp; }
	int get_chikara(){ return chikara; }
	int get_tairyoku(){ return tairyoku; }
	int get_maryoku(){ return maryoku; }
	int get_seishin(){ return seishin; }
	int get_hayasa(){ return hayasa; }
	int get_un(){ return un; }
	int get_maxhpbns(){ return maxhpbns; }
	int get_maxmpbns(){ return maxmpbns; }
	int get_chikarabns(){ return chikarabns; }
	int get_tairyokubns(){ return tairyokubns; }
	int get_maryokubns(){ return maryokubns; }
	int get_seishinbns(){ return seishinbns; }
	int get_hayasabns(){ return hayasabns; }
	int get_unbns(){ return unbns; }
}
