/*
 * Loads one spell record by number from the game archive, then answers display, cost and usability
 * questions for a character from the fields read once in the constructor.
 */
package jla;

import java.io.BufferedInputStream;
import java.io.DataInputStream;

final class Mahou
{
	private String name,effect="";
	private short id;
	private byte MP,maryoku;
	private double seikou;
	private short m1,m2,m3,taisyou;

	Mahou(int No)
	{
		DataInputStream input = null;
		// A number of zero or less, a wrong header, a different stored id or any read error leaves
		// the unread fields at their defaults: null name, empty effect, zero costs.
		if(No<=0) return;
		try{
			input=new DataInputStream(new BufferedInputStream(JLabyrinthAnother.Main.jla_zip.getInputStream("jla/jla_data/Ma"+No)));
			if(input.readUTF().equals("JLAmahoufile_made_by_napa"))
			{
				if(No==(id=input.readShort()))
				{
					name=input.readUTF();
					effect=input.readUTF();
					MP=input.readByte();
					seikou=input.readDouble();
					maryoku=input.readByte();
					m1=input.readShort();
					m2=input.readShort();
					m3=input.readShort();
					taisyou=input.readShort();
				}
			}
		}catch(Exception e){}
		try{input.close();}catch(Exception e){}
	}

	short get_id()
	{return id;}

	short get_taisyou()
	{return taisyou;}

	short get_m1()
	{return m1;}

	short get_m2()
	{return m2;}

	short get_m3()
	{return m3;}

	byte get_MP()
	{return MP;}

	byte get_maryoku()
	{return maryoku;}

	double get_seikou()
	{return seikou;}

	String get_name()
	{return name;}

	String get_effect(Chara cha)
	{
		return effect+(seikou>=0?(":MP"+shiyouMP(cha)):(":TG"+MP));
	}

	byte shiyouMP(Chara cha)
	{
		// Spells with ids under 200 get a discount when their tens digit equals the character's
		// Element: id 123, Element 2, MP 10, LV 45 gives 10-4=6. The cost never drops below 1.
		if(id<200&&cha.Element==id%100/10)return MP-cha.LV/10<1?(byte)1:(byte)(MP-cha.LV/10);
		else return MP;
	}

	boolean shiyouhantei(Chara cha)
	{
		if(id<200&&cha.Element==id%100/10&&cha.MP>=shiyouMP(cha))return true;
		if(seikou<0)return true;
		if(cha.MP>=MP)return true;
		return false;
	}
}
