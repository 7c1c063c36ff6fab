/*
 * Loads a party member from a per-name data file, then derives level and combat stats from base
 * stats, experience and eight job levels. Writing saves the same fields in the same order the
 * constructor reads them, so the two must change together. set_all combines per-job growth with
 * bonuses from jobs at level 25 or more, then calls set_tokusyu. set_tokusyu unlocks skills from
 * the first equipment slot once their prerequisite spells are learned.
 */
package jla;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

final class Mikata extends Chara
{
	String settei;
	int maxhp_nb,maxmp_nb,chikara_nb,tairyoku_nb,maryoku_nb,seishin_nb,hayasa_nb,un_nb;
	int maxhp,maxmp,chikara,tairyoku,maryoku,seishin,hayasa,un;
	Job job;
	Item[] item=new Item[8],soubi=new Item[2];
	Mahou[] mahou=new Mahou[8],t_mahou=new Mahou[8],t_kougeki=new Mahou[8];
	byte[] joblv;
	Job[] jobdata;

	Mikata(String Name)
	{
		mahou=new Mahou[8];
		joblv=new byte[8];
		jobdata=new Job[8];
		DataInputStream input = null;
		// Index 0 to 7 holds jobs 1 to 8, matching the joblv indices that set_all pairs with them.
		for(short i=1;i<9;i++)jobdata[i-1]=new Job(i);
		try {
			input = new DataInputStream(new BufferedInputStream(new FileInputStream("jla_data/"+Name+".dat")));
			if(input.readUTF().equals("JLAmikatafile_made_by_napa"))
			{
				if(Name.equals(this.Name=input.readUTF()))
				{
					settei=input.readUTF();
					job=new Job(input.readShort());
					Element=input.readByte();
					maxhp=input.readInt();HP=input.readInt();
					// A stored HP of zero marks the member as dead on load.
					if(HP==0)Life=false;
					maxmp=input.readInt();
					MP=input.readInt();
					chikara=input.readInt();tairyoku=input.readInt();
					maryoku=input.readInt();seishin=input.readInt();
					hayasa=input.readInt();un=input.readInt();
					Exp=input.readInt();

					for(int i=0;i<8;i++)item[i]=new Item(input.readByte());

					soubi[0]=new Item(input.readByte());
					// The second equipment slot stores an extra int after its id, which Writing
					// fills from get_effect().
					soubi[1]=new Item(input.readByte(),input.readInt());

					for(int i=0;i<8;i++)mahou[i]=new Mahou(input.readShort());

					for(int i=0;i<8;i++)joblv[i]=input.readByte();
				}
			}
			// These also run after a header or name mismatch, using whatever fields were left
			// unset.
			set_LV();
			set_all();
		}catch(Exception e) {}
		try{input.close();}catch(Exception e){}
	}

	public String HP_MAXHP()
	{
		// Left-pads each number to four characters: HP 75 and MAXHP 1200 give "  75/1200". Longer
		// numbers are not cut.
		String H=HP+"",M=MAXHP+"";
		while(H.length()<4)H=" "+H; H+="/";
		while(M.length()<4)M=" "+M;
		return H+M;
	}

	public String MP_MAXMP()
	{
		String H=MP+"",M=MAXMP+"";
		while(H.length()<4)H=" "+H; H+="/";
		while(M.length()<4)M=" "+M;
		return H+M;
	}

	static byte LEVEL(int XP)
	{
		int B=50,Level=0;
		// The threshold starts at 50 and becomes B*1.1+50 per level. XP 50 gives level 1. XP 51
		// passes 50, the threshold becomes 105, and the result is level 2.
		while(XP>B)
		{
			B=(int)(B*1.1D+50.0D);
			Level++;
		}
		Level++;
		return (byte)Level;
	}

	static int EXP(byte LV)
	{
		byte Level=0;
		int Exp=50;
		while(Level<LV)
		{
			Level++;
			// Returns the threshold after LV steps: EXP(0)=50 and EXP(1)=105, the same sequence
			// LEVEL climbs.
			Exp=(int)(Exp*1.1D+50.0D);
		}
		return Exp;
	}

	int nokori_EXP()
	{
		if(LV==100)return 0;
		// Uses the current level's upper threshold: at LV 2 with Exp 60 this gives 105-60=45.
		return EXP((byte)(LV-1))-Exp;
	}

	void set_LV()
	{
		LV=LEVEL(Exp);
		if(LV>100)LV=100;
	}

	void set_all()
	{
		Job job;
		int KCF[]={0,0,0,0,0,0,0,0};
		maxhp_nb=maxmp_nb=chikara_nb=tairyoku_nb=maryoku_nb=seishin_nb=hayasa_nb=un_nb=0;
		for(int i=0;i<8;i++)
		{
			job=jobdata[i];
			maxhp_nb+=joblv[i]*job.get_maxhp();
			maxmp_nb+=joblv[i]*job.get_maxmp();
			chikara_nb+=joblv[i]*job.get_chikara();
			tairyoku_nb+=joblv[i]*job.get_tairyoku();
			maryoku_nb+=joblv[i]*job.get_maryoku();
			seishin_nb+=joblv[i]*job.get_seishin();
			hayasa_nb+=joblv[i]*job.get_hayasa();
			un_nb+=joblv[i]*job.get_un();
			// Only jobs at level 25 or more add their flat bonuses to the multipliers.
			if(joblv[i]>=25)
			{
				KCF[0]+=job.get_maxhpbns();
				KCF[1]+=job.get_maxmpbns();
				KCF[2]+=job.get_chikarabns();
				KCF[3]+=job.get_tairyokubns();
				KCF[4]+=job.get_maryokubns();
				KCF[5]+=job.get_seishinbns();
				KCF[6]+=job.get_hayasabns();
				KCF[7]+=job.get_unbns();
			}
		}
		KCF[0]+=maxhp;
		KCF[1]+=maxmp;
		KCF[2]+=chikara;
		KCF[3]+=tairyoku;
		KCF[4]+=maryoku;
		KCF[5]+=seishin;
		KCF[6]+=hayasa;
		KCF[7]+=un;

		// Each growth sum is averaged over the eight jobs with integer division, then scaled: a
		// total of 80 gives 1000+50*10=1500.
		maxhp_nb=1000+50*(maxhp_nb/8);
		maxmp_nb=100+5*(maxmp_nb/8);
		chikara_nb=20+1*(chikara_nb/8);
		tairyoku_nb=20+1*(tairyoku_nb/8);
		maryoku_nb=20+1*(maryoku_nb/8);
		seishin_nb=20+1*(seishin_nb/8);
		hayasa_nb=20+1*(hayasa_nb/8);
		un_nb=20+1*(un_nb/8);

		// A multiplier of 10 keeps the scaled value, so 1500 with a multiplier of 12 gives 1800.
		MAXHP=(maxhp_nb*KCF[0])/10;
		MAXMP=(maxmp_nb*KCF[1])/10;
		KOUGEKI=(chikara_nb*KCF[2])/10;
		BOUGYO=(tairyoku_nb*KCF[3])/10;
		MKOUGEKI=(maryoku_nb*KCF[4])/10;
		MBOUGYO=(seishin_nb*KCF[5])/10;
		HAYASA=(hayasa_nb*KCF[6])/10;
		UN=(un_nb*KCF[7])/10;
		HP_syuusei();MP_syuusei();
		set_tokusyu();
		kyojin=ryuu=fushi=false;
	}

	void set_Item(Item item)
	{
		int i;
		for(i=0;i<8;i++)
			if(this.item[i].get_id()==0)break;
		this.item[i]=item;
	}

	Item get_Item(int No)
	{
		Item ret=item[No];
		// Removing an item shifts the later ones left and puts new Item(-1) in the last slot.
		for(int i=No;i<7;i++)item[i]=item[i+1];
		item[7]=new Item(-1);
		return ret;
	}

	void set_tokusyu()
	{
		short tokusyu[]=soubi[0].get_tokusyu();
		// The lists are rebuilt on each call, so they follow the current equipment and learned
		// spells.
		t_mahou=new Mahou[8];
		t_kougeki=new Mahou[8];
		if(tokusyu!=null)
		{
			int idou_c=0,kou_c=0;
			for(int i=0;i<tokusyu.length;i++)
			{
				Mahou map=new Mahou(tokusyu[i]);
				boolean owari=false;
				// A skill unlocks only if m1 and every nonzero later prerequisite are among the
				// learned spells. A zero m1 leaves owari false, so that skill is skipped.
				if(map.get_m1()!=0)
					for(int j=0;j<8&&!owari;j++)
						if(mahou[j].get_id()==map.get_m1())owari=true;
				if(map.get_m2()!=0&&owari)
				{
					owari=false;
					for(int j=0;j<8&&!owari;j++)
						if(mahou[j].get_id()==map.get_m2())owari=true;
				}
				if(map.get_m3()!=0&&owari)
				{
					owari=false;
					for(int j=0;j<8&&!owari;j++)
						if(mahou[j].get_id()==map.get_m3())owari=true;
				}
				if(owari)
				{
					// Ids under 200 fill t_mahou and the rest fill t_kougeki, each from index 0.
					if(tokusyu[i]<200)t_mahou[idou_c++]=new Mahou(tokusyu[i]);
					else t_kougeki[kou_c++]=new Mahou(tokusyu[i]);
				}
			}
		}
	}

	static void Writing(Mikata mikata)
		{
			DataOutputStream output = null;
			try {
				// On failure, the catch shows a dialog and clears Main.z.
				output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream("jla_data/"+mikata.Name+".dat")));
			    output.writeUTF("JLAmikatafile_made_by_napa");
			    output.writeUTF(mikata.Name);
			    output.writeUTF(mikata.settei);
			    output.writeShort(mikata.job.get_id());
			    output.writeByte(mikata.Element);
			    output.writeInt(mikata.maxhp);output.writeInt(mikata.HP);
			    output.writeInt(mikata.maxmp);output.writeInt(mikata.MP);
			    output.writeInt(mikata.chikara);output.writeInt(mikata.tairyoku);
			    output.writeInt(mikata.maryoku);output.writeInt(mikata.seishin);
			    output.writeInt(mikata.hayasa);output.writeInt(mikata.un);
			    output.writeInt(mikata.Exp);

			    for(int i=0;i<8;i++)output.writeByte(mikata.item[i].get_id());
			    output.writeByte(mikata.soubi[0].get_id());
			    output.writeByte(mikata.soubi[1].get_id());
			    output.writeInt(mikata.soubi[1].get_effect());
			    for(int i=0;i<8;i++)output.writeShort(mikata.mahou[i].get_id());

			    for(int i=0;i<8;i++)output.writeByte(mikata.joblv[i]);
			    output.close();
			} catch (Exception e) {JOptionPane.showMessageDialog(JLabyrinthAnother.JLA, "書き込みエラーです"); JLabyrinthAnother.Main.z = false;}
			// Repeats the close for when an exception skipped the one inside the try. A write error
			// is shown in the dialog above and can leave a partial file.
			try{output.close();}catch(Exception e){}
        }
}
