-- Stand-in Telvitec campaign script, served by stubs/server (StandInServer) in campaign.tar.gz:
-- a banner in the middle and a close button at the top right; a print when it starts, a click
-- and the landing page when the banner is tapped, and the ad closes when the button is tapped.
local banner
local closer

function init()
  banner = Create_Entity("banner.png")
  banner.x = App_Size_Width() / 2
  banner.y = App_Size_Height() / 2
  banner.touchable = true
  banner:show()
  closer = Create_Entity("EZWhiteTexture")
  closer.x = App_Size_Width() - 40
  closer.y = 40
  closer.scale = 16
  closer.touchable = true
  closer:show()
  App_EzPrint()
end

function update()
end

function entityTapped(entity)
  if entity.image == "EZWhiteTexture" then
    App_Close()
  else
    App_EzClick()
    App_Open("http://landing.example/offer", 2)
  end
end
