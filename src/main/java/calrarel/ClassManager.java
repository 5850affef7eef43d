package calrarel;

import unnamed.Browser;
import unnamed.C;
import unnamed.a;
import unnamed.aa;
import unnamed.ab;
import unnamed.ac;
import unnamed.ad;
import unnamed.ae;
import unnamed.ag;
import unnamed.ah;
import unnamed.ai;
import unnamed.aj;
import unnamed.ak;
import unnamed.al;
import unnamed.am;
import unnamed.an;
import unnamed.ao;
import unnamed.ap;
import unnamed.aq;
import unnamed.ar;
import unnamed.as;
import unnamed.at;
import unnamed.au;
import unnamed.av;
import unnamed.aw;
import unnamed.ax;
import unnamed.az;
import unnamed.ba;
import unnamed.bb;
import unnamed.bc;
import unnamed.bd;
import unnamed.be;
import unnamed.bf;
import unnamed.bg;
import unnamed.bh;
import unnamed.bi;
import unnamed.bj;
import unnamed.bk;
import unnamed.bl;
import unnamed.bm;
import unnamed.bo;
import unnamed.bp;
import unnamed.bq;
import unnamed.br;
import unnamed.bs;
import unnamed.bt;
import unnamed.bu;
import unnamed.bv;
import unnamed.bw;
import unnamed.bx;
import unnamed.by;
import unnamed.ca;
import unnamed.cb;
import unnamed.cc;
import unnamed.cd;
import unnamed.ce;
import unnamed.ch;
import unnamed.ci;
import unnamed.cj;
import unnamed.ck;
import unnamed.cl;
import unnamed.cm;
import unnamed.cn;
import unnamed.co;
import unnamed.cp;
import unnamed.cq;
import unnamed.cr;
import unnamed.cs;
import unnamed.ct;
import unnamed.cu;
import unnamed.cv;
import unnamed.cw;
import unnamed.cx;
import unnamed.cy;
import unnamed.cz;
import unnamed.d;
import unnamed.da;
import unnamed.db;
import unnamed.dc;
import unnamed.de;
import unnamed.df;
import unnamed.dg;
import unnamed.dh;
import unnamed.di;
import unnamed.dj;
import unnamed.dk;
import unnamed.dl;
import unnamed.dm;
import unnamed.dn;
import unnamed.do_;
import unnamed.dp;
import unnamed.dq;
import unnamed.dr;
import unnamed.ds;
import unnamed.dt;
import unnamed.du;
import unnamed.dv;
import unnamed.dw;
import unnamed.dx;
import unnamed.dy;
import unnamed.dz;
import unnamed.ea;
import unnamed.eb;
import unnamed.ed;
import unnamed.ee;
import unnamed.ef;
import unnamed.eg;
import unnamed.eh;
import unnamed.ei;
import unnamed.el;
import unnamed.em;
import unnamed.en;
import unnamed.ep;
import unnamed.eq;
import unnamed.er;
import unnamed.es;
import unnamed.et;
import unnamed.ev;
import unnamed.ew;
import unnamed.ex;
import unnamed.ey;
import unnamed.ez;
import unnamed.fa;
import unnamed.fb;
import unnamed.fc;
import unnamed.fd;
import unnamed.fe;
import unnamed.ff;
import unnamed.fh;
import unnamed.fi;
import unnamed.fj;
import unnamed.fk;
import unnamed.fl;
import unnamed.h;
import unnamed.q;
import unnamed.r;
import unnamed.s;
import unnamed.t;
import unnamed.u;
import unnamed.v;
import unnamed.w;
import unnamed.x;
import unnamed.y;

/**
 * Reinitializes or cleans the static state of a class chosen by its name.
 */
public abstract class ClassManager {
  public static void reinitClass(String className) {
    if (className.equals("teldetec.microedition.lcdui.game.GameCanvas"))
      teldetec.microedition.lcdui.game.GameCanvas.staticClinitSuperClone();
    else if (className.equals("teldetec.microedition.lcdui.Canvas"))
      teldetec.microedition.lcdui.Canvas.staticClinitSuperClone();
    else if (className.equals("teldetec.microedition.lcdui.MIDhack"))
      teldetec.microedition.lcdui.MIDhack.staticClinitSuperClone();
    else if (className.equals("lib.TextBox"))
      lib.TextBox.staticClinitSuperClone();
    else if (className.equals("lib.Font"))
      lib.Font.staticClinitSuperClone();
    else if (className.equals("lib.Magic"))
      lib.Magic.staticClinitSuperClone();
    else if (className.equals("lib.TextField"))
      lib.TextField.staticClinitSuperClone();
    else if (className.equals("a"))
      a.staticClinitSuperClone();
    else if (className.equals("Browser"))
      Browser.staticClinitSuperClone();
    else if (className.equals("C"))
      C.staticClinitSuperClone();
    else if (className.equals("d"))
      d.staticClinitSuperClone();
    else if (className.equals("fc"))
      fc.staticClinitSuperClone();
    else if (className.equals("aa"))
      aa.staticClinitSuperClone();
    else if (className.equals("ab"))
      ab.staticClinitSuperClone();
    else if (className.equals("ac"))
      ac.staticClinitSuperClone();
    else if (className.equals("ad"))
      ad.staticClinitSuperClone();
    else if (className.equals("ae"))
      ae.staticClinitSuperClone();
    else if (className.equals("ag"))
      ag.staticClinitSuperClone();
    else if (className.equals("ah"))
      ah.staticClinitSuperClone();
    else if (className.equals("ai"))
      ai.staticClinitSuperClone();
    else if (className.equals("aj"))
      aj.staticClinitSuperClone();
    else if (className.equals("ak"))
      ak.staticClinitSuperClone();
    else if (className.equals("al"))
      al.staticClinitSuperClone();
    else if (className.equals("am"))
      am.staticClinitSuperClone();
    else if (className.equals("an"))
      an.staticClinitSuperClone();
    else if (className.equals("ao"))
      ao.staticClinitSuperClone();
    else if (className.equals("ap"))
      ap.staticClinitSuperClone();
    else if (className.equals("aq"))
      aq.staticClinitSuperClone();
    else if (className.equals("ar"))
      ar.staticClinitSuperClone();
    else if (className.equals("as"))
      as.staticClinitSuperClone();
    else if (className.equals("at"))
      at.staticClinitSuperClone();
    else if (className.equals("au"))
      au.staticClinitSuperClone();
    else if (className.equals("av"))
      av.staticClinitSuperClone();
    else if (className.equals("aw"))
      aw.staticClinitSuperClone();
    else if (className.equals("ax"))
      ax.staticClinitSuperClone();
    else if (className.equals("az"))
      az.staticClinitSuperClone();
    else if (className.equals("fd"))
      fd.staticClinitSuperClone();
    else if (className.equals("ba"))
      ba.staticClinitSuperClone();
    else if (className.equals("bb"))
      bb.staticClinitSuperClone();
    else if (className.equals("bc"))
      bc.staticClinitSuperClone();
    else if (className.equals("bd"))
      bd.staticClinitSuperClone();
    else if (className.equals("be"))
      be.staticClinitSuperClone();
    else if (className.equals("bf"))
      bf.staticClinitSuperClone();
    else if (className.equals("bg"))
      bg.staticClinitSuperClone();
    else if (className.equals("bh"))
      bh.staticClinitSuperClone();
    else if (className.equals("bi"))
      bi.staticClinitSuperClone();
    else if (className.equals("bj"))
      bj.staticClinitSuperClone();
    else if (className.equals("bk"))
      bk.staticClinitSuperClone();
    else if (className.equals("bl"))
      bl.staticClinitSuperClone();
    else if (className.equals("bm"))
      bm.staticClinitSuperClone();
    else if (className.equals("bo"))
      bo.staticClinitSuperClone();
    else if (className.equals("bp"))
      bp.staticClinitSuperClone();
    else if (className.equals("bq"))
      bq.staticClinitSuperClone();
    else if (className.equals("br"))
      br.staticClinitSuperClone();
    else if (className.equals("bs"))
      bs.staticClinitSuperClone();
    else if (className.equals("bt"))
      bt.staticClinitSuperClone();
    else if (className.equals("bu"))
      bu.staticClinitSuperClone();
    else if (className.equals("bv"))
      bv.staticClinitSuperClone();
    else if (className.equals("bw"))
      bw.staticClinitSuperClone();
    else if (className.equals("bx"))
      bx.staticClinitSuperClone();
    else if (className.equals("by"))
      by.staticClinitSuperClone();
    else if (className.equals("fe"))
      fe.staticClinitSuperClone();
    else if (className.equals("ca"))
      ca.staticClinitSuperClone();
    else if (className.equals("cb"))
      cb.staticClinitSuperClone();
    else if (className.equals("cc"))
      cc.staticClinitSuperClone();
    else if (className.equals("cd"))
      cd.staticClinitSuperClone();
    else if (className.equals("ce"))
      ce.staticClinitSuperClone();
    else if (className.equals("ch"))
      ch.staticClinitSuperClone();
    else if (className.equals("ci"))
      ci.staticClinitSuperClone();
    else if (className.equals("cj"))
      cj.staticClinitSuperClone();
    else if (className.equals("ck"))
      ck.staticClinitSuperClone();
    else if (className.equals("cl"))
      cl.staticClinitSuperClone();
    else if (className.equals("cm"))
      cm.staticClinitSuperClone();
    else if (className.equals("cn"))
      cn.staticClinitSuperClone();
    else if (className.equals("co"))
      co.staticClinitSuperClone();
    else if (className.equals("cp"))
      cp.staticClinitSuperClone();
    else if (className.equals("cq"))
      cq.staticClinitSuperClone();
    else if (className.equals("cr"))
      cr.staticClinitSuperClone();
    else if (className.equals("cs"))
      cs.staticClinitSuperClone();
    else if (className.equals("ct"))
      ct.staticClinitSuperClone();
    else if (className.equals("cu"))
      cu.staticClinitSuperClone();
    else if (className.equals("cv"))
      cv.staticClinitSuperClone();
    else if (className.equals("cw"))
      cw.staticClinitSuperClone();
    else if (className.equals("cx"))
      cx.staticClinitSuperClone();
    else if (className.equals("cy"))
      cy.staticClinitSuperClone();
    else if (className.equals("cz"))
      cz.staticClinitSuperClone();
    else if (className.equals("ff"))
      ff.staticClinitSuperClone();
    else if (className.equals("da"))
      da.staticClinitSuperClone();
    else if (className.equals("db"))
      db.staticClinitSuperClone();
    else if (className.equals("dc"))
      dc.staticClinitSuperClone();
    else if (className.equals("de"))
      de.staticClinitSuperClone();
    else if (className.equals("df"))
      df.staticClinitSuperClone();
    else if (className.equals("dg"))
      dg.staticClinitSuperClone();
    else if (className.equals("dh"))
      dh.staticClinitSuperClone();
    else if (className.equals("di"))
      di.staticClinitSuperClone();
    else if (className.equals("dj"))
      dj.staticClinitSuperClone();
    else if (className.equals("dk"))
      dk.staticClinitSuperClone();
    else if (className.equals("dl"))
      dl.staticClinitSuperClone();
    else if (className.equals("dm"))
      dm.staticClinitSuperClone();
    else if (className.equals("dn"))
      dn.staticClinitSuperClone();
    else if (className.equals("do"))
      do_.staticClinitSuperClone();
    else if (className.equals("dp"))
      dp.staticClinitSuperClone();
    else if (className.equals("dq"))
      dq.staticClinitSuperClone();
    else if (className.equals("dr"))
      dr.staticClinitSuperClone();
    else if (className.equals("ds"))
      ds.staticClinitSuperClone();
    else if (className.equals("dt"))
      dt.staticClinitSuperClone();
    else if (className.equals("du"))
      du.staticClinitSuperClone();
    else if (className.equals("dv"))
      dv.staticClinitSuperClone();
    else if (className.equals("dw"))
      dw.staticClinitSuperClone();
    else if (className.equals("dx"))
      dx.staticClinitSuperClone();
    else if (className.equals("dy"))
      dy.staticClinitSuperClone();
    else if (className.equals("dz"))
      dz.staticClinitSuperClone();
    else if (className.equals("ea"))
      ea.staticClinitSuperClone();
    else if (className.equals("eb"))
      eb.staticClinitSuperClone();
    else if (className.equals("ed"))
      ed.staticClinitSuperClone();
    else if (className.equals("ee"))
      ee.staticClinitSuperClone();
    else if (className.equals("ef"))
      ef.staticClinitSuperClone();
    else if (className.equals("eg"))
      eg.staticClinitSuperClone();
    else if (className.equals("eh"))
      eh.staticClinitSuperClone();
    else if (className.equals("ei"))
      ei.staticClinitSuperClone();
    else if (className.equals("el"))
      el.staticClinitSuperClone();
    else if (className.equals("em"))
      em.staticClinitSuperClone();
    else if (className.equals("en"))
      en.staticClinitSuperClone();
    else if (className.equals("ep"))
      ep.staticClinitSuperClone();
    else if (className.equals("eq"))
      eq.staticClinitSuperClone();
    else if (className.equals("er"))
      er.staticClinitSuperClone();
    else if (className.equals("es"))
      es.staticClinitSuperClone();
    else if (className.equals("et"))
      et.staticClinitSuperClone();
    else if (className.equals("ev"))
      ev.staticClinitSuperClone();
    else if (className.equals("ew"))
      ew.staticClinitSuperClone();
    else if (className.equals("ex"))
      ex.staticClinitSuperClone();
    else if (className.equals("ey"))
      ey.staticClinitSuperClone();
    else if (className.equals("ez"))
      ez.staticClinitSuperClone();
    else if (className.equals("fh"))
      fh.staticClinitSuperClone();
    else if (className.equals("fa"))
      fa.staticClinitSuperClone();
    else if (className.equals("fb"))
      fb.staticClinitSuperClone();
    else if (className.equals("fi"))
      fi.staticClinitSuperClone();
    else if (className.equals("h"))
      h.staticClinitSuperClone();
    else if (className.equals("fj"))
      fj.staticClinitSuperClone();
    else if (className.equals("fk"))
      fk.staticClinitSuperClone();
    else if (className.equals("jimm.Jimm"))
      jimm.Jimm.staticClinitSuperClone();
    else if (className.equals("q"))
      q.staticClinitSuperClone();
    else if (className.equals("r"))
      r.staticClinitSuperClone();
    else if (className.equals("s"))
      s.staticClinitSuperClone();
    else if (className.equals("t"))
      t.staticClinitSuperClone();
    else if (className.equals("u"))
      u.staticClinitSuperClone();
    else if (className.equals("v"))
      v.staticClinitSuperClone();
    else if (className.equals("w"))
      w.staticClinitSuperClone();
    else if (className.equals("x"))
      x.staticClinitSuperClone();
    else if (className.equals("y"))
      y.staticClinitSuperClone();
    else if (className.equals("fl"))
      fl.staticClinitSuperClone();
  }

  public static void cleanClass(String className) {
    if (className.equals("teldetec.microedition.lcdui.game.GameCanvas"))
      teldetec.microedition.lcdui.game.GameCanvas.staticSuperCleaningRoutine();
    else if (className.equals("teldetec.microedition.lcdui.Canvas"))
      teldetec.microedition.lcdui.Canvas.staticSuperCleaningRoutine();
    else if (className.equals("teldetec.microedition.lcdui.MIDhack"))
      teldetec.microedition.lcdui.MIDhack.staticSuperCleaningRoutine();
    else if (className.equals("lib.TextBox"))
      lib.TextBox.staticSuperCleaningRoutine();
    else if (className.equals("lib.Font"))
      lib.Font.staticSuperCleaningRoutine();
    else if (className.equals("lib.Magic"))
      lib.Magic.staticSuperCleaningRoutine();
    else if (className.equals("lib.TextField"))
      lib.TextField.staticSuperCleaningRoutine();
    else if (className.equals("a"))
      a.staticSuperCleaningRoutine();
    else if (className.equals("Browser"))
      Browser.staticSuperCleaningRoutine();
    else if (className.equals("C"))
      C.staticSuperCleaningRoutine();
    else if (className.equals("d"))
      d.staticSuperCleaningRoutine();
    else if (className.equals("fc"))
      fc.staticSuperCleaningRoutine();
    else if (className.equals("aa"))
      aa.staticSuperCleaningRoutine();
    else if (className.equals("ab"))
      ab.staticSuperCleaningRoutine();
    else if (className.equals("ac"))
      ac.staticSuperCleaningRoutine();
    else if (className.equals("ad"))
      ad.staticSuperCleaningRoutine();
    else if (className.equals("ae"))
      ae.staticSuperCleaningRoutine();
    else if (className.equals("ag"))
      ag.staticSuperCleaningRoutine();
    else if (className.equals("ah"))
      ah.staticSuperCleaningRoutine();
    else if (className.equals("ai"))
      ai.staticSuperCleaningRoutine();
    else if (className.equals("aj"))
      aj.staticSuperCleaningRoutine();
    else if (className.equals("ak"))
      ak.staticSuperCleaningRoutine();
    else if (className.equals("al"))
      al.staticSuperCleaningRoutine();
    else if (className.equals("am"))
      am.staticSuperCleaningRoutine();
    else if (className.equals("an"))
      an.staticSuperCleaningRoutine();
    else if (className.equals("ao"))
      ao.staticSuperCleaningRoutine();
    else if (className.equals("ap"))
      ap.staticSuperCleaningRoutine();
    else if (className.equals("aq"))
      aq.staticSuperCleaningRoutine();
    else if (className.equals("ar"))
      ar.staticSuperCleaningRoutine();
    else if (className.equals("as"))
      as.staticSuperCleaningRoutine();
    else if (className.equals("at"))
      at.staticSuperCleaningRoutine();
    else if (className.equals("au"))
      au.staticSuperCleaningRoutine();
    else if (className.equals("av"))
      av.staticSuperCleaningRoutine();
    else if (className.equals("aw"))
      aw.staticSuperCleaningRoutine();
    else if (className.equals("ax"))
      ax.staticSuperCleaningRoutine();
    else if (className.equals("az"))
      az.staticSuperCleaningRoutine();
    else if (className.equals("fd"))
      fd.staticSuperCleaningRoutine();
    else if (className.equals("ba"))
      ba.staticSuperCleaningRoutine();
    else if (className.equals("bb"))
      bb.staticSuperCleaningRoutine();
    else if (className.equals("bc"))
      bc.staticSuperCleaningRoutine();
    else if (className.equals("bd"))
      bd.staticSuperCleaningRoutine();
    else if (className.equals("be"))
      be.staticSuperCleaningRoutine();
    else if (className.equals("bf"))
      bf.staticSuperCleaningRoutine();
    else if (className.equals("bg"))
      bg.staticSuperCleaningRoutine();
    else if (className.equals("bh"))
      bh.staticSuperCleaningRoutine();
    else if (className.equals("bi"))
      bi.staticSuperCleaningRoutine();
    else if (className.equals("bj"))
      bj.staticSuperCleaningRoutine();
    else if (className.equals("bk"))
      bk.staticSuperCleaningRoutine();
    else if (className.equals("bl"))
      bl.staticSuperCleaningRoutine();
    else if (className.equals("bm"))
      bm.staticSuperCleaningRoutine();
    else if (className.equals("bo"))
      bo.staticSuperCleaningRoutine();
    else if (className.equals("bp"))
      bp.staticSuperCleaningRoutine();
    else if (className.equals("bq"))
      bq.staticSuperCleaningRoutine();
    else if (className.equals("br"))
      br.staticSuperCleaningRoutine();
    else if (className.equals("bs"))
      bs.staticSuperCleaningRoutine();
    else if (className.equals("bt"))
      bt.staticSuperCleaningRoutine();
    else if (className.equals("bu"))
      bu.staticSuperCleaningRoutine();
    else if (className.equals("bv"))
      bv.staticSuperCleaningRoutine();
    else if (className.equals("bw"))
      bw.staticSuperCleaningRoutine();
    else if (className.equals("bx"))
      bx.staticSuperCleaningRoutine();
    else if (className.equals("by"))
      by.staticSuperCleaningRoutine();
    else if (className.equals("fe"))
      fe.staticSuperCleaningRoutine();
    else if (className.equals("ca"))
      ca.staticSuperCleaningRoutine();
    else if (className.equals("cb"))
      cb.staticSuperCleaningRoutine();
    else if (className.equals("cc"))
      cc.staticSuperCleaningRoutine();
    else if (className.equals("cd"))
      cd.staticSuperCleaningRoutine();
    else if (className.equals("ce"))
      ce.staticSuperCleaningRoutine();
    else if (className.equals("ch"))
      ch.staticSuperCleaningRoutine();
    else if (className.equals("ci"))
      ci.staticSuperCleaningRoutine();
    else if (className.equals("cj"))
      cj.staticSuperCleaningRoutine();
    else if (className.equals("ck"))
      ck.staticSuperCleaningRoutine();
    else if (className.equals("cl"))
      cl.staticSuperCleaningRoutine();
    else if (className.equals("cm"))
      cm.staticSuperCleaningRoutine();
    else if (className.equals("cn"))
      cn.staticSuperCleaningRoutine();
    else if (className.equals("co"))
      co.staticSuperCleaningRoutine();
    else if (className.equals("cp"))
      cp.staticSuperCleaningRoutine();
    else if (className.equals("cq"))
      cq.staticSuperCleaningRoutine();
    else if (className.equals("cr"))
      cr.staticSuperCleaningRoutine();
    else if (className.equals("cs"))
      cs.staticSuperCleaningRoutine();
    else if (className.equals("ct"))
      ct.staticSuperCleaningRoutine();
    else if (className.equals("cu"))
      cu.staticSuperCleaningRoutine();
    else if (className.equals("cv"))
      cv.staticSuperCleaningRoutine();
    else if (className.equals("cw"))
      cw.staticSuperCleaningRoutine();
    else if (className.equals("cx"))
      cx.staticSuperCleaningRoutine();
    else if (className.equals("cy"))
      cy.staticSuperCleaningRoutine();
    else if (className.equals("cz"))
      cz.staticSuperCleaningRoutine();
    else if (className.equals("ff"))
      ff.staticSuperCleaningRoutine();
    else if (className.equals("da"))
      da.staticSuperCleaningRoutine();
    else if (className.equals("db"))
      db.staticSuperCleaningRoutine();
    else if (className.equals("dc"))
      dc.staticSuperCleaningRoutine();
    else if (className.equals("de"))
      de.staticSuperCleaningRoutine();
    else if (className.equals("df"))
      df.staticSuperCleaningRoutine();
    else if (className.equals("dg"))
      dg.staticSuperCleaningRoutine();
    else if (className.equals("dh"))
      dh.staticSuperCleaningRoutine();
    else if (className.equals("di"))
      di.staticSuperCleaningRoutine();
    else if (className.equals("dj"))
      dj.staticSuperCleaningRoutine();
    else if (className.equals("dk"))
      dk.staticSuperCleaningRoutine();
    else if (className.equals("dl"))
      dl.staticSuperCleaningRoutine();
    else if (className.equals("dm"))
      dm.staticSuperCleaningRoutine();
    else if (className.equals("dn"))
      dn.staticSuperCleaningRoutine();
    else if (className.equals("do"))
      do_.staticSuperCleaningRoutine();
    else if (className.equals("dp"))
      dp.staticSuperCleaningRoutine();
    else if (className.equals("dq"))
      dq.staticSuperCleaningRoutine();
    else if (className.equals("dr"))
      dr.staticSuperCleaningRoutine();
    else if (className.equals("ds"))
      ds.staticSuperCleaningRoutine();
    else if (className.equals("dt"))
      dt.staticSuperCleaningRoutine();
    else if (className.equals("du"))
      du.staticSuperCleaningRoutine();
    else if (className.equals("dv"))
      dv.staticSuperCleaningRoutine();
    else if (className.equals("dw"))
      dw.staticSuperCleaningRoutine();
    else if (className.equals("dx"))
      dx.staticSuperCleaningRoutine();
    else if (className.equals("dy"))
      dy.staticSuperCleaningRoutine();
    else if (className.equals("dz"))
      dz.staticSuperCleaningRoutine();
    else if (className.equals("ea"))
      ea.staticSuperCleaningRoutine();
    else if (className.equals("eb"))
      eb.staticSuperCleaningRoutine();
    else if (className.equals("ed"))
      ed.staticSuperCleaningRoutine();
    else if (className.equals("ee"))
      ee.staticSuperCleaningRoutine();
    else if (className.equals("ef"))
      ef.staticSuperCleaningRoutine();
    else if (className.equals("eg"))
      eg.staticSuperCleaningRoutine();
    else if (className.equals("eh"))
      eh.staticSuperCleaningRoutine();
    else if (className.equals("ei"))
      ei.staticSuperCleaningRoutine();
    else if (className.equals("el"))
      el.staticSuperCleaningRoutine();
    else if (className.equals("em"))
      em.staticSuperCleaningRoutine();
    else if (className.equals("en"))
      en.staticSuperCleaningRoutine();
    else if (className.equals("ep"))
      ep.staticSuperCleaningRoutine();
    else if (className.equals("eq"))
      eq.staticSuperCleaningRoutine();
    else if (className.equals("er"))
      er.staticSuperCleaningRoutine();
    else if (className.equals("es"))
      es.staticSuperCleaningRoutine();
    else if (className.equals("et"))
      et.staticSuperCleaningRoutine();
    else if (className.equals("ev"))
      ev.staticSuperCleaningRoutine();
    else if (className.equals("ew"))
      ew.staticSuperCleaningRoutine();
    else if (className.equals("ex"))
      ex.staticSuperCleaningRoutine();
    else if (className.equals("ey"))
      ey.staticSuperCleaningRoutine();
    else if (className.equals("ez"))
      ez.staticSuperCleaningRoutine();
    else if (className.equals("fh"))
      fh.staticSuperCleaningRoutine();
    else if (className.equals("fa"))
      fa.staticSuperCleaningRoutine();
    else if (className.equals("fb"))
      fb.staticSuperCleaningRoutine();
    else if (className.equals("fi"))
      fi.staticSuperCleaningRoutine();
    else if (className.equals("h"))
      h.staticSuperCleaningRoutine();
    else if (className.equals("fj"))
      fj.staticSuperCleaningRoutine();
    else if (className.equals("fk"))
      fk.staticSuperCleaningRoutine();
    else if (className.equals("jimm.Jimm"))
      jimm.Jimm.staticSuperCleaningRoutine();
    else if (className.equals("q"))
      q.staticSuperCleaningRoutine();
    else if (className.equals("r"))
      r.staticSuperCleaningRoutine();
    else if (className.equals("s"))
      s.staticSuperCleaningRoutine();
    else if (className.equals("t"))
      t.staticSuperCleaningRoutine();
    else if (className.equals("u"))
      u.staticSuperCleaningRoutine();
    else if (className.equals("v"))
      v.staticSuperCleaningRoutine();
    else if (className.equals("w"))
      w.staticSuperCleaningRoutine();
    else if (className.equals("x"))
      x.staticSuperCleaningRoutine();
    else if (className.equals("y"))
      y.staticSuperCleaningRoutine();
    else if (className.equals("fl"))
      fl.staticSuperCleaningRoutine();
  }

}
